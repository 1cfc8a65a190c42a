/*
 * Runs the app's main screen: a toolbar, a navigation drawer and a MenuFragment, plus a set of
 * full-screen, non-cancelable dialogs for terms, rating and exit. onCreate only sets the layout
 * and reports to AdManager, while onStart calls setupContent each time the activity becomes
 * visible. setupContent reads the language, titles the toolbar, swaps in the fragment, may prompt
 * for terms, and then wires the drawer through setupNavigation. The language field picks the
 * dialog and menu texts, and backPressCount is shared between onBackPressed and the rating
 * dialog's buttons to decide when the exit dialog appears.
 */
package com.privatix.appsghor.railinfo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.AboutActivity;
import com.privatix.appsghor.railinfo.activity.BuyTicketWebActivity;
import com.privatix.appsghor.railinfo.activity.SettingsActivity;
import com.privatix.appsghor.railinfo.fragment.MenuFragment;
import com.privatix.appsghor.railinfo.network.NetworkUtil;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.PrefsStore;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

	private static final String TAG = MainActivity.class.getName();
	private MenuFragment contentFragment;
	private Toolbar toolbar;

	/**
	 * Nothing in this class reads or writes this flag.
	 */
	boolean dialogShown = false;

	/**
	 * Set to true by setupNavigation; nothing in this class reads it.
	 */
	boolean menuReady = false;
	private DrawerLayout drawerLayout;

	/**
	 * Opened in the in-app web screen when the linked word in either terms dialog is tapped.
	 */
	private final String termsUrl = "http://www.sample-app.example/terms_and_conditions.html";

	/**
	 * Filled from LanguageReader on every setupContent call. The value 2 selects the
	 * alternate-script texts in the menu and terms dialogs, while the rating and exit dialogs
	 * check for 1 instead.
	 */
	private int language;

	/**
	 * Called from onStart, so all of this runs again each time the activity returns to the
	 * foreground.
	 */
	private void setupContent() {
		toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
		setSupportActionBar(toolbar);
		// getSupportActionBar depends on the setSupportActionBar call just above, and the title is
		// hidden so the toolbar's own title shows.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Must run before setToolbarTitle and setupNavigation, because the menu titles and dialogs
		// read this field.
		this.language = LanguageReader.getLanguage(this);
		setToolbarTitle();

		// The first start of this instance puts in the fragment (in place of one the fragment
		// manager restored) and, if terms are not yet accepted, shows the terms dialog. Later
		// starts swap in a fresh fragment without prompting again.
		if (this.contentFragment == null) {
			this.contentFragment = new MenuFragment();
			// The tag "A" is given only on this first replace; the replace in the other branch
			// carries no tag.
			getFragmentManager().beginTransaction().replace(R.id.frame, this.contentFragment, "A").commit();
			if (!PrefsStore.isTermsAccepted())
				showTermsRequiredDialog();
		} else {
			this.contentFragment = new MenuFragment();
			getFragmentManager().beginTransaction().replace(R.id.frame, this.contentFragment).commit();
		}

		// Runs after the fragment transaction has been committed, so the drawer is wired on every
		// start.
		setupNavigation();
	}

	/**
	 * Reads the language again instead of using the field. Only the values 1 and 2 set a title;
	 * any other value leaves the toolbar title unchanged.
	 */
	private void setToolbarTitle() {
		switch (LanguageReader.getLanguage(this)) {
		case 1:
			toolbar.setTitle("Rail Tottho");
			break;
		case 2:
			toolbar.setTitle("রেল তথ্য");
			break;
		}
	}

	/**
	 * The market: scheme is tried first. If no installed app handles it, startActivity throws
	 * ActivityNotFoundException and the same package page opens as a web address.
	 */
	private void openStorePage() {
		String packageName = getPackageName();

		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}

	}

	/**
	 * getPackageInfo throws when the Facebook app package is not installed. Because the catch
	 * takes any Exception, a failed fb: launch also falls through to the web page.
	 */
	public void likeOnFacebook(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000001")));
		} catch (Exception e) {
			// The in-app web screen receives a two-element array under WEB_A_ARRAY: a title first,
			// then the address to load.
			String[] faceBook = {(LanguageReader.getLanguage(this) == 2) ? "লাইক দিন" : "Like Us",
					"https://www.facebook.com//sample.page"};
			startActivity(new Intent(this, BuyTicketWebActivity.class).putExtra("WEB_A_ARRAY", faceBook));
		}
	}

	/**
	 * Works like likeOnFacebook, with the group deep link and the group page as the fallback.
	 */
	public void joinFacebookGroup(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/000000000000002")));
		} catch (Exception e) {
			String[] groupFb = {(LanguageReader.getLanguage(this) == 2) ? "যোগ দিন" : "Join Us",
					"https://www.facebook.com/groups/samplegroup/"};
			startActivity(new Intent(this, BuyTicketWebActivity.class).putExtra("WEB_A_ARRAY", groupFb));
		}
	}

	/**
	 * Localizes the drawer menu, routes item taps and ties the toolbar's drawer icon to the
	 * drawer. Because setupContent calls it on every start, the listener and toggle are set up
	 * again on each start.
	 */
	public void setupNavigation() {
		this.menuReady = true;
		NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
		if (navigationView != null) {
			Menu menu = navigationView.getMenu();
			// Any language value other than 2 gets the English titles.
			if (language == 2) {
				menu.findItem(R.id.communicate).setTitle("সংযোগ");
				menu.findItem(R.id.other).setTitle("অন্যান্য");
				menu.findItem(R.id.home).setTitle("হোম");
				menu.findItem(R.id.like).setTitle("লাইক দিন");
				menu.findItem(R.id.join).setTitle("যোগ দিন");
				menu.findItem(R.id.rate).setTitle("রেটিং দিন");
				menu.findItem(R.id.setting).setTitle("সেটিং");
				menu.findItem(R.id.terms_and_conditions).setTitle("শর্তাবলী");
				menu.findItem(R.id.about_us).setTitle("সম্পর্কে");

			} else {
				menu.findItem(R.id.communicate).setTitle("Communicate");
				menu.findItem(R.id.other).setTitle("Other");
				menu.findItem(R.id.home).setTitle("Home");
				menu.findItem(R.id.like).setTitle("Like us On FB");
				menu.findItem(R.id.join).setTitle("Join us On FB");
				menu.findItem(R.id.rate).setTitle("Rate Us");
				menu.findItem(R.id.setting).setTitle("Setting");
				menu.findItem(R.id.terms_and_conditions).setTitle("Terms & Conditions");
				menu.findItem(R.id.about_us).setTitle("About");
			}

		}
		// Each branch closes the drawer. Returning true marks every item, including ids not listed
		// here, as handled.
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				switch (menuItem.getItemId()) {
				case R.id.home:
					drawerLayout.closeDrawers();
					break;
				case R.id.setting:
					startActivity(new Intent(MainActivity.this, SettingsActivity.class));
					drawerLayout.closeDrawers();
					break;
				case R.id.rate:
					drawerLayout.closeDrawers();
					showRatingDialog();
					break;
				case R.id.like:
					likeOnFacebook(MainActivity.this);
					drawerLayout.closeDrawers();
					break;
				case R.id.join:
					joinFacebookGroup(MainActivity.this);
					drawerLayout.closeDrawers();
					break;
				case R.id.about_us:
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
					drawerLayout.closeDrawers();
					break;
				// Once the terms are accepted, only the read-only dialog is shown; otherwise the
				// dialog that asks for acceptance is shown again.
				case R.id.terms_and_conditions:
					if (PrefsStore.isTermsAccepted()) {
						showTermsDialog();
					} else {
						showTermsRequiredDialog();
					}
					drawerLayout.closeDrawers();
					break;
				}
				return true;
			}
		});
		// Looked up here, after the item listener is set, because the listener only uses
		// drawerLayout later when an item is tapped.
		this.drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer_layout);
		android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar,
				R.string.open_drawer, R.string.close_drawer) {

			/**
			 * Called when a drawer has settled in a completely opened state.
			 */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			/**
			 * Called when a drawer has settled in a completely closed state.
			 */
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}
		};
		// Registering the toggle lets the toolbar icon animate as the drawer slides.
		this.drawerLayout.addDrawerListener(toggle);

		// Matches the toolbar icon to the drawer's current open or closed state.
		toggle.syncState();
	}

	/**
	 * Read-only terms dialog, shown from the drawer after acceptance. It uses the same layout as
	 * showTermsRequiredDialog, but hides the sub-message, accept and back views, so close, which
	 * only dismisses, is the visible button.
	 */
	public void showTermsDialog() {
		String title = (language == 2) ? "শর্তাবলী" : "Terms & Conditions";
		final Dialog dialog = new Dialog(this);
		// requestFeature has to come before setContentView, or the window rejects it.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.xyz_l_56);
		// A transparent background, so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Turns off dismissal by the back key, so only the dialog's buttons can close it.
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.txtLostpassword1);
		TextView subMessage = (TextView) dialog.findViewById(R.id.sub_message);
		Button close = (Button) dialog.findViewById(R.id.close_button);
		Button back = (Button) dialog.findViewById(R.id.back_bt);
		Button accept = (Button) dialog.findViewById(R.id.accept2_bt);
		
		tvTitle.setText(title);

		subMessage.setVisibility(View.GONE);
		accept.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
		
		subMessage.setText("*If you agree with terms and conditions then click on Accept button.");
		SpannableString description = new SpannableString("Read our Terms and Conditions.");

		final ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String[] termsNCondition = {
						(LanguageReader.getLanguage(MainActivity.this) == 2)
								? "\u09b6\u09b0\u09cd\u09a4\u09be\u09ac\u09b2\u09bf \u09b8\u09ae\u09c2\u09b9 \u09aa\u09dc\u09c1\u09a8"
								: "Read terms & conditions",
						termsUrl };
				startActivity(new Intent(MainActivity.this, BuyTicketWebActivity.class).putExtra("WEB_A_ARRAY",
						termsNCondition));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		};

		// Characters 0 to 4 of "Read our Terms and Conditions." are "Read", so only that word is
		// the link.
		description.setSpan(clickableSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		message.setText(description);
		// LinkMovementMethod lets the TextView send taps to the ClickableSpan; without it the span
		// would not respond.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops the link from flashing a colour when pressed.
		message.setHighlightColor(Color.TRANSPARENT);


		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PrefsStore.setTermsAccepted(true);
				dialog.cancel();
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}
	
	/**
	 * Shown on the first start while terms are not yet accepted, and from the drawer until they
	 * are. Back is the visible button that records acceptance, and close opens
	 * showTermsDeclinedDialog on top without dismissing this one.
	 */
	public void showTermsRequiredDialog() {
		String title = (language == 2) ? "শর্তাবলী" : "Terms & Conditions";
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.xyz_l_56);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.txtLostpassword1);
		TextView subMessage = (TextView) dialog.findViewById(R.id.sub_message);
		Button close = (Button) dialog.findViewById(R.id.close_button);
		Button back = (Button) dialog.findViewById(R.id.back_bt);
		Button accept = (Button) dialog.findViewById(R.id.accept2_bt);
		
		tvTitle.setText(title);

		// Unlike showTermsDialog, the sub-message and back button are shown here.
		subMessage.setVisibility(View.VISIBLE);
		accept.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		
		subMessage.setText("*If you agree with terms and conditions then click on Accept button.");
		SpannableString description = new SpannableString("Please Read our Terms and Conditions.");

		final ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String[] termsNCondition = {
						(LanguageReader.getLanguage(MainActivity.this) == 2)
								? "\u09b6\u09b0\u09cd\u09a4\u09be\u09ac\u09b2\u09bf \u09b8\u09ae\u09c2\u09b9 \u09aa\u09dc\u09c1\u09a8"
								: "Read terms & conditions",
						termsUrl };
				startActivity(new Intent(MainActivity.this, BuyTicketWebActivity.class).putExtra("WEB_A_ARRAY",
						termsNCondition));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		};

		// "Please " is 7 characters long, so 7 to 11 covers "Read" in "Please Read our Terms and
		// Conditions.".
		description.setSpan(clickableSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		message.setText(description);
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setHighlightColor(Color.TRANSPARENT);


		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the acceptance, so later starts of setupContent and the drawer's terms
				// item use the read-only dialog.
				PrefsStore.setTermsAccepted(true);
				dialog.cancel();
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This dialog stays open underneath, so dismissing the declined dialog returns the
				// user to it.
				showTermsDeclinedDialog();
			}
		});

		dialog.show();
	}

	/**
	 * Confirmation shown over the required-terms dialog when the user declines.
	 */
	public void showTermsDeclinedDialog() {
		if (language == 2) {
		}
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.xyz_l_57);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.txtLostpassword1);
		Button close = (Button) dialog.findViewById(R.id.close_button);
		Button back = (Button) dialog.findViewById(R.id.back_bt);
		Button accept = (Button) dialog.findViewById(R.id.accept2_bt);
		tvTitle.setText("Are you sure?");
		message.setText("Note:You must be accept our Terms & condition for using this app, "
				+ "Otherwise you can't get permission for using RAIL TOTTHO*");

		accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the whole activity. The terms stay unaccepted, so the prompt returns on
				// the next start.
				finish();
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back and close both dismiss only this dialog, which leaves the required-terms
				// dialog showing.
				dialog.cancel();
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Every button here adds 1 to backPressCount. That makes the next back press take
	 * onBackPressed's exit path instead of offering the rating again.
	 */
	public void showRatingDialog() {
		String title;
		String message;
		// Only language 1 gets the English title; every other value, 2 included, gets the
		// alternate title, while the message is English either way.
		if (language == 1) {
			title = "Rating";
			message = "If you enjoy this app! please take a moment to rate this app.\nIt's more than a minute :)";
		} else {
			title = "রেটিং";
			message = "If you enjoy this app,please take a moment to rate this app.\nIt's more than a minute :)";
		}
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.xyz_l_25);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		TextView messageTv = (TextView) dialog.findViewById(R.id.message);
		TextView subMsg = (TextView) dialog.findViewById(R.id.sub_message);
		Button close = (Button) dialog.findViewById(R.id.close_button);
		RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		Button feedback = (Button) dialog.findViewById(R.id.feedback_bt);
		Button submit = (Button) dialog.findViewById(R.id.submit_bt);

		tvTitle.setText(title);
		messageTv.setText(message);
		subMsg.setText("Thank You for your support.");

		feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Feedback and submit do the same thing: open the store page and record that
				// rating is done, which stops onBackPressed from offering this dialog again.
				openStorePage();
				backPressCount += 1;
				PrefsStore.setRateDone(true);
				dialog.cancel();
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStorePage();
				backPressCount += 1;
				PrefsStore.setRateDone(true);
				dialog.cancel();
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressCount += 1;
				// Records that rating is not done. Since backPressCount is now above 0, the rating
				// dialog is still not offered again while this activity lives.
				PrefsStore.setRateDone(false);
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Exit confirmation, reached only from onBackPressed once backPressCount is above 0.
	 */
	public void showExitDialog() {
		String titleText;
		String messageText;
		if (language == 1) {
			titleText = "Rail Tottho";
			messageText = "Do You Want to Exit?";
		} else {
			titleText = "রেল তথ্য";
			messageText = "আপনি কি রেল তথ্য থেকে বের হতে চান?";
		}
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.xyz_l_28);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message_tv);
		Button cancel = (Button) dialog.findViewById(R.id.btn_cancle);
		Button ok = (Button) dialog.findViewById(R.id.btn_ok);

		title.setText(titleText);
		message.setText(messageText);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before finish so it is not still attached when the
				// activity closes.
				dialog.cancel();
				finish();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Counts back presses plus rating-dialog button taps. It starts at 0 for each new activity
	 * instance and is never reset.
	 */
	int backPressCount = 0;

	// When online, the first back press offers the rating dialog; later presses ask to exit.
	@Override
	public void onBackPressed() {
		// Trace: when online, with count 0 and rating not done, the rating dialog opens and the
		// count stays 0, so no exit dialog appears. Tapping close raises the count to 1. The next
		// press raises it to 2 and shows the exit dialog. When offline, the first press raises the
		// count to 1 and goes straight to the exit dialog.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (backPressCount == 0 && !PrefsStore.isRateDone()) {
				showRatingDialog();
			} else {
				backPressCount++;
			}
		} else {
			backPressCount++;
		}

		// Checked after the branches above, so a press that only opened the rating dialog does not
		// also open the exit dialog.
		if (backPressCount > 0)
			showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the layout here lets setupContent, run later from onStart, find the toolbar,
		// frame and drawer views.
		setContentView(R.layout.xyz_l_5);
		AdManager.showAds(this, "xyz_2");
		AdManager.onPageViewed(this, "xyz_7");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fragment, toolbar and drawer setup happen here rather than in onCreate, so they repeat
		// on every start and the language is re-read each time.
		setupContent();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
