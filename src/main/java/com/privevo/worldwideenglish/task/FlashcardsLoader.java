/*
 * Fetches the flashcards for one id off the UI thread while an indeterminate progress dialog is
 * shown. It then hands a non-null list to the Flashcards activity. The dialog is created in
 * onPreExecute and dismissed in onPostExecute whatever the result.
 */
package com.privevo.worldwideenglish.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.privevo.worldwideenglish.R;
import com.privevo.worldwideenglish.activity.Flashcards;
import com.privevo.worldwideenglish.api.FlashcardAPI;
import com.privevo.worldwideenglish.parser.Flashcard;
import com.privevo.worldwideenglish.ui.UIUtils;

import java.util.ArrayList;

public class FlashcardsLoader extends AsyncTask<String, Void, ArrayList<Flashcard>>
{
	private ProgressDialog progressDialog;
	private Flashcards context;
	
	public FlashcardsLoader(Flashcards context)
	{
		super();
		this.context = context;
	}
	
	@Override
	protected void onPreExecute()
	{
		progressDialog = ProgressDialog.show(context, context.getString(R.string.pleaseWait), 
				context.getString(R.string.retrievingData), true);
	}
	
	@Override
	protected ArrayList<Flashcard> doInBackground(String... args)
	{
		ArrayList<Flashcard> data = null;
		
		try
		{
			// Any exception is logged and leaves data null. onPostExecute then shows nothing but
			// still dismisses the dialog.
			data = FlashcardAPI.getFlashcards(args[0]);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return data;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Flashcard> response) 
	{
		if (response != null)
		{
			context.showFlashcards(response);
			// The activity reference is dropped only after a successful hand-off.
			context = null;
		}
		
		UIUtils.dismissProgressDialog(progressDialog);
	}
}
