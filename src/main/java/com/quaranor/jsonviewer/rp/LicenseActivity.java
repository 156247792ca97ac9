/*
 * Displays the app's open-source notices. The raw notices resource is parsed, turned into HTML
 * with a style string from resources, and loaded into a WebView. A loading dialog is shown first
 * and dismissed once the page reports full progress. EUGeneralHelper.is_show_open_ad is set false
 * on entry and set true again when leaving by the back button.
 */
package com.quaranor.jsonviewer.rp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notices;

public class LicenseActivity extends Activity {

	private Dialog loading_dialog;
	private TextView loading_dialog_message;
	protected WebView license_web_view;

	private Integer mRawNoticesId;
	String dialog_message = "Fetching License";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SetView();
	}

	private void SetView() {
		setContentView(R.layout.activity_license);

		// The flag is cleared while this screen is open and set back to true in BackScreen.
		EUGeneralHelper.is_show_open_ad=false;

		// The dialog is shown before the WebView starts loading, so onPageFinished can dismiss it.
		ShowLoadingDialog(dialog_message);

		license_web_view = findViewById(R.id.license_web_view);
		license_web_view.setWebViewClient(new MyWebViewClient());
		license_web_view.clearCache(true);
		license_web_view.getSettings().setUseWideViewPort(false);
		license_web_view.getSettings().setLoadWithOverviewMode(true);
		license_web_view.getSettings().setSupportZoom(true);
		license_web_view.getSettings().setBuiltInZoomControls(true);

		GetLicenseText();
	}

	private void GetLicenseText() {

		mRawNoticesId = R.raw.notices;
		// The two false flags ask for short license entries without the extra LicensesDialog
		// notice appended.
		final String notices = getLicensesText(
				this,
				getNotices(LicenseActivity.this, mRawNoticesId),
				false,
				false, getResources().getString(
						R.string.license_dialog_filter_style));
		// The HTML comes from a string with a null base URL, so no network fetch is needed to show
		// it.
		license_web_view.loadDataWithBaseURL(null, notices, "text/html", "utf-8",
				null);
	}

	/**
	 * Accepts only a resource of type "raw". Any failure, including a wrong resource type, is
	 * wrapped in IllegalStateException and surfaces as a crash while the screen is being built.
	 */
	private static Notices getNotices(final Context context, final int rawNoticesId) {
		try {
			final Resources resources = context.getResources();
			final String resourceType = resources.getResourceTypeName(rawNoticesId);

			if ("raw".equals(resourceType)) {
				return NoticesXmlParser.parse(resources.openRawResource(rawNoticesId));
			} else {
				throw new IllegalStateException("not a raw resource");
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String getLicensesText(final Context context,
										  final Notices notices, final boolean getFullTextLicense,
										  final boolean addLicenseDialogNotice, String style) {
		try {
			if (addLicenseDialogNotice) {
				// Appending changes the parsed Notices list in place before it is turned into
				// HTML.
				notices.getNotices().add(LicensesDialog.LICENSES_DIALOG_NOTICE);
			}
			return NoticesHtmlBuilder.create(context)
					.setShowFullLicenseText(getFullTextLicense).setNotices(notices)
					.setStyle(style).build();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void ShowLoadingDialog(String show_message) {
		loading_dialog = new Dialog(this, R.style.TransparentBackground);
		loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loading_dialog.setContentView(R.layout.dialog_loading);

		loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
		loading_dialog_message.setText(show_message);

		loading_dialog.show();
	}

	private void DismissLoadingDialog() {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			loading_dialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Handle Hardware Back Button
		BackScreen();
	}

	private void BackScreen() {
		EUGeneralHelper.is_show_open_ad=true;
		finish();
		overridePendingTransition(0, 0);
	}


	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens inside this same WebView. Returning true tells the WebView the host
			// has handled the navigation.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// The dialog is dismissed only when the WebView reports 100 percent progress, not on
			// every finished callback.
			if (license_web_view.getProgress() == 100) {
				DismissLoadingDialog();
			}
		}
	}
}
