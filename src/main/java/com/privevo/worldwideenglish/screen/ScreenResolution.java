/*
 * Picks one of several caller-supplied values to suit the device's screen. It first checks the
 * tablet size class from the configuration's screenLayout bits, then the display density. Each
 * getByDimension overload that takes tablet values checks isTablet first. On a phone it falls
 * through to the five-density overload, which handles density 3 or above itself and passes lower
 * densities to the private four-density chooser. The int and float families mirror each other, and
 * the last method instead scales a length by density.
 */
package com.privevo.worldwideenglish.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.privevo.worldwideenglish.R;

public class ScreenResolution 
{
	private static final String TAG = ScreenResolution.class.getSimpleName();
	
	public static boolean isTablet(Context context) 
	{
        // The size constants rise from small to normal to large to xlarge, so after masking the
        // size bits, >= LARGE treats both large and xlarge screens as tablets.
        return (context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
	
	public static boolean isXTablet(Context context)
	{
		// The check makes devices below API level 9 report not extra large.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
			return (context.getResources().getConfiguration().screenLayout & 
        			Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        }
		else
		{
			return false;
		}
	}
	
	public static float getByDimension(Context context, float ldpi, float mdpi, float hdpi, float xhdpi, float xxhdpi, float tablet) 
	{
		return isTablet(context) ? tablet : getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
    }
	
	public static float getByDimension(Context context, float ldpi, float mdpi, float hdpi, float xhdpi, float xxhdpi, float tablet, float tablet_xhdpi)
	{
		if (isTablet(context))
		{
			// Density 2 or above on a tablet selects tablet_xhdpi; for example, a tablet at
			// density 1.5 gets tablet.
			if (context.getResources().getDisplayMetrics().density >= 2f)
			{
				return tablet_xhdpi;
			}
			else
			{
				return tablet;
			}
		}
		else
		{
			return getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
		}
	}
	
	public static float getByDimension(Context context, float ldpi, float mdpi, float hdpi, float xhdpi, float xxhdpi, 
			float tablet600, float tablet720, float tablet800, float tablet1200, float tablet1600) 
	{
		if (isTablet(context))
		{
			// Each threshold is an inclusive upper bound on the resource value: 720 returns
			// tablet720, 721 returns tablet800, and anything above 1200 returns tablet1600.
			float sw = context.getResources().getDimension(R.dimen.tab_sw);
			
			if (sw <= 600f)
			{
				return tablet600;
			}
			else if (sw <= 720f)
			{
				return tablet720;
			}
			else if (sw <= 800f)
			{
				return tablet800;
			}
			else if (sw <= 1200f)
			{
				return tablet1200;
			}
			else
			{
				return tablet1600;
			}
		}
		else
		{
			return getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
		}
    }
	
	public static int getByDimension(Context context, int ldpi, int mdpi, int hdpi, int xhdpi, int xxhdpi, int tablet) 
	{
		return isTablet(context) ? tablet : getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
    }
	
	public static int getByDimension(Context context, int ldpi, int mdpi, int hdpi, int xhdpi, int xxhdpi, int tablet, int tablet_xhdpi)
	{
		if (isTablet(context))
		{
			if (context.getResources().getDisplayMetrics().density >= 2f)
			{
				return tablet_xhdpi;
			}
			else
			{
				return tablet;
			}
		}
		else
		{
			return getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
		}
	}
	
	public static int getByDimension(Context context, int ldpi, int mdpi, int hdpi, int xhdpi, int xxhdpi, 
			int tablet600, int tablet720, int tablet800, int tablet1200, int tablet1600) 
	{
		if (isTablet(context))
		{
			// Same inclusive thresholds as the float version, so the two families pick identical
			// slots for the same screen.
			float sw = context.getResources().getDimension(R.dimen.tab_sw);
			
			if (sw <= 600f)
			{
				return tablet600;
			}
			else if (sw <= 720f)
			{
				return tablet720;
			}
			else if (sw <= 800f)
			{
				return tablet800;
			}
			else if (sw <= 1200f)
			{
				return tablet1200;
			}
			else
			{
				return tablet1600;
			}
		}
		else
		{
			return getByDimension(context, ldpi, mdpi, hdpi, xhdpi, xxhdpi);
		}
    }
	
	/**
	 * Get the value that corresponds to the screen density
	 */
	public static float getByDimension(Context context, float ldpi, float mdpi, float hdpi, float xhdpi, float xxhdpi) 
	{
		// Density 3 or above returns xxhdpi here, so the four-density chooser never sees those
		// screens.
		if (context.getResources().getDisplayMetrics().density >= 3f)
		{
			return xxhdpi;
		}
		else
		{
			return getByDimension(context, ldpi, mdpi, hdpi, xhdpi);
		}
    }
	
	/**
	 * Get the value that corresponds to the screen density
	 */
	public static int getByDimension(Context context, int ldpi, int mdpi, int hdpi, int xhdpi, int xxhdpi) 
	{
		if (context.getResources().getDisplayMetrics().density >= 3f)
		{
			return xxhdpi;
		}
		else
		{
			// The private chooser works in float, so the int arguments are widened and the chosen
			// one is cast back; ints up to 2^24 in magnitude come back unchanged.
			return (int) getByDimension(context, ldpi, mdpi, hdpi, xhdpi);
		}
    }
	
	private static float getByDimension(Context context, float ldpi, float mdpi, float hdpi, float xhdpi)
	{
		// Lower bounds are checked from high to low and are inclusive: density 1.33 falls below
		// 1.5 and returns mdpi, and anything under 1 returns ldpi.
		float scale = context.getResources().getDisplayMetrics().density;
		
		if(scale >= 2f)
		{
			return xhdpi;
		}
		else if(scale >= 1.5f)
		{
			return hdpi;
		}
		else if(scale >= 1f)
		{
			return mdpi;
		}
		else
		{
			return ldpi;
		}
	}
	
	public static float getByDimension(Context context, int length)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Multiplies by density with no rounding; 10 at density 1.5 gives 15.0.
		return length * scale;
	}
}
