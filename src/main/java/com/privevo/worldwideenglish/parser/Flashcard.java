package com.privevo.worldwideenglish.parser;

public class Flashcard {
}
