package com.torsazo.yangetv;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

/**
 * Counts launches and prompts for a rating once there have been at least seven launches and three
 * days have passed since the first recorded launch. It stops once "do_not_show_again" is set.
 */
public class AppRater {

	public static void showRatingIfDue(Context context) {
		// get shared preferences
		final SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
 
		// check if the user has already rated the app or chose not to
		boolean userRated = prefs.getBoolean("do_not_show_again", false);
 
		if (userRated != true) {
			// get an editor
			SharedPreferences.Editor editor = prefs.edit();
 
			// increment launch count
			long launchCount = prefs.getLong("launch_count", 0) + 1;
			
			editor.putLong("launch_count", launchCount);
 
			// check installation date
			Long dateInstalled = prefs.getLong("date_first_launch", 0);
 
			// A value of 0 means no first launch has been stored yet, so the current time is
			// recorded on the first call.
			if (dateInstalled == 0l) {
				dateInstalled = System.currentTimeMillis();
				editor.putLong("date_first_launch", dateInstalled);
			}
 
			// if the app has been used often and long, ask the user to rate
			long now = System.currentTimeMillis();

			// 86,400,000 ms per day × 3 = 259,200,000, which fits in an int.
			int threeDaysPeriod = (86400000 * 3);			
			
			// Both conditions must hold. A 7th launch on day 2 shows nothing; an 8th launch on day
			// 4 prompts.
			if (launchCount >= 7 && now >= dateInstalled + threeDaysPeriod) {				
				showRatingDialog(context, editor);
			}
			editor.commit();
		}
	}
	
	/**
	 * The same editor is handed to the button listeners, which commit their own changes on click.
	 */
	public static void showRatingDialog(Context context, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);		
        dialog.setContentView(R.layout.app_rating);
        dialog.setTitle("Rate Streambox Viewer");
        
        // Define and set the click listener
        Button rateButton = (Button) dialog.findViewById(R.id.rate_app);
        rateButton.setOnClickListener(new RateAppClickListener(context, dialog));
        
        Button remindButton = (Button) dialog.findViewById(R.id.remind_me);
        remindButton.setOnClickListener(new RemindLaterClickListener(editor, dialog));
        
        Button neverButton = (Button) dialog.findViewById(R.id.no_thanks);
        neverButton.setOnClickListener(new NoThanksClickListener(editor, dialog));        
        
        // Show the dialog
        dialog.show();          
	}
}
