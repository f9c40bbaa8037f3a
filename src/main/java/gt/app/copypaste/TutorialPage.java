package gt.app.copypaste;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Tells how to trace, cut and paste. Opened with "from" set to "first" after the first picture,
 * where it offers not to show it again, or to "help" from the help button.
 */
public class TutorialPage extends Activity implements View.OnClickListener {

	/**
	 * Kept in the same FunUtil.PREFS file as the pro flag.
	 */
	private static final String SHOW_TUTORIAL = "show_tutorial";

	/**
	 * True until the user has asked not to see the tutorial again.
	 */
	public static boolean shouldShow(Context context) {
		// A missing key reads as true.
		return context.getSharedPreferences(FunUtil.PREFS, Context.MODE_PRIVATE)
				.getBoolean(SHOW_TUTORIAL, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		View dontShow = findViewById(R.id.button_dont_show);
		dontShow.setOnClickListener(this);
		// The button shows only for exactly "first"; "help" or no extra hides it.
		if (!"first".equals(getIntent().getStringExtra("from")))
			dontShow.setVisibility(View.GONE);
		findViewById(R.id.button_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the page; only this one writes the flag.
		if (v.getId() == R.id.button_dont_show) {
			getSharedPreferences(FunUtil.PREFS, MODE_PRIVATE).edit()
					.putBoolean(SHOW_TUTORIAL, false).apply();
		}
		finish();
	}
}
