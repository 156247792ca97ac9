/*
 * Start screen of the JSON editor, with three entries: pick a file through AllJsonFilesActivity,
 * start a blank JSON, or open CreatedJsonListActivity. A picked file returns in onActivityResult
 * under request code 100. It is then forwarded to JsonCreatorActivity as "SelectedFilePath"; the
 * blank case forwards null. Storage access is checked before picking only below Android 11. In
 * onResume, ads depend on purchase status, connectivity and a Play-user check, and the
 * native-or-banner choice waits for layout. Back navigation goes through an interstitial manager.
 */
package com.quaranor.jsonviewer.rp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.appads.MyInterstitialAdsManagerID;

public class JsonEditorActivity extends AppCompatActivity {
	
	RelativeLayout rel_main, rel_header, rel_main_layout;
	RelativeLayout ad_layout, rel_banner;
	FrameLayout frame_native_layout;
	/**
	 * Created in onCreate; a successful interstitial finishes the screen through BackScreen.
	 */
	MyInterstitialAdsManagerID interstitialAdManager;
	
	ImageView img_back;
	LinearLayout select_files, create_new, edit_files;
	/**
	 * Null means a new, empty document for JsonCreatorActivity.
	 */
	String path_uri_string = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_json_editor);
		
		rel_main = findViewById(R.id.app_rel_main);
		rel_header = findViewById(R.id.app_rel_header);
		rel_main_layout = findViewById(R.id.app_main_layout);
		ad_layout = findViewById(R.id.ad_layout);
		rel_banner = findViewById(R.id.rel_banner);
		frame_native_layout = findViewById(R.id.native_ad_layout);
		
		// Built before the views are bound, so the ad can load while the user is on the screen.
		LoadInterstitialAd();
		
		select_files = findViewById(R.id.select_files);
		create_new = findViewById(R.id.create_new);
		edit_files = findViewById(R.id.edit_files);
		img_back = findViewById(R.id.img_back);
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		select_files.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From Android 11 on, the picker opens directly. On older versions a click shows
				// the permission dialog when access is missing, else the picker.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					GetAllJson();
				} else {
					if (checkPermission()) {
						ConformPermissionDialog();
					} else {
						GetAllJson();
					}
				}
			}
		});
		
		create_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				path_uri_string = null;
				CreateJsonScreen(path_uri_string);
			}
		});
		
		
		edit_files.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreatedJsonListScreen();
			}
		});
		
		
	}
	
	private void GetAllJson() {
		// Static flag set to true each time the picker opens; this class never clears it.
		AppConstants.isFromEditor = true;
		Intent intent = new Intent(this, AllJsonFilesActivity.class);
		// The chosen file comes back in onActivityResult under request code 100.
		startActivityForResult(intent, 100);
	}
	
	
	// Returns true when storage access is still missing
	public boolean checkPermission() {
		// On Android 11 and later, access means all-files access; earlier versions need both the
		// read and write grants.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return !Environment.isExternalStorageManager();
		} else {
			int readpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
			int writepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			return !(readpermission == PackageManager.PERMISSION_GRANTED && writepermission == PackageManager.PERMISSION_GRANTED);
		}
	}
	
	/**
	 * Shows an untitled dialog on a transparent background. Allow asks for access and deny only
	 * closes it. Requests use code 2296, which onActivityResult here ignores, so the picker opens
	 * only on a later tap once access exists.
	 */
	public void ConformPermissionDialog() {
		Dialog dialog = new Dialog(JsonEditorActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.dialog_all_permission);
		View tv_allow = dialog.findViewById(R.id.tv_allow);
		View tv_deny = dialog.findViewById(R.id.tv_deny);
		
		tv_allow.setOnClickListener(v -> {
			// Below Android 11 there are no all-files-access screens; the storage permissions are
			// asked for instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
				ActivityCompat.requestPermissions(this, PermissionClass.all_permissions, 2296);
				dialog.dismiss();
				return;
			}
			try {
				// Opens the per-app all-files settings page; if that intent throws, the general
				// all-files access screen opens instead.
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
				startActivityForResult(intent, 2296);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
				startActivityForResult(intent, 2296);
			}
			dialog.dismiss();
		});
		
		tv_deny.setOnClickListener(v -> {
			dialog.dismiss();
		});
		
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "SELECTEDJSON" carries either a file path or a content URI, and both are passed on
		// unchanged.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			path_uri_string = data.getStringExtra("SELECTEDJSON");
			CreateJsonScreen(path_uri_string);
		}
	}
	
	private void CreateJsonScreen(String path) {
		// Static flag set before JsonCreatorActivity starts.
		EUGeneralHelper.is_from_json_list= false;
		Intent intent = new Intent(this, JsonCreatorActivity.class);
		intent.putExtra("SelectedFilePath", path);
		startActivity(intent);
	}
	
	private void CreatedJsonListScreen() {
		// Static flag set before the list screen starts.
		EUGeneralHelper.is_from_json_editor= false;
		Intent intent = new Intent(this, CreatedJsonListActivity.class);
		startActivity(intent);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AdMobConsent();
	}
	
	private void AdMobConsent() {
		if (!FireBaseInitializeApp.IsAdPurchased()) {
			if (EUGeneralClass.isOnline(JsonEditorActivity.this)) {
				AdsProcess();
			} else {
				HideViews();
			}
		} else {
			HideViews();
		}
	}
	
	private void AdsProcess() {
		if (FireBaseInitializeApp.IsGooglePlayUser()) {
			LoadBannerOrNativeAd();
		} else {
			HideViews();
		}
	}
	
	private void LoadBannerOrNativeAd() {
		// Heights are zero before layout, so the choice waits for the first layout pass; the
		// listener removes itself, and each onResume registers a new one.
		rel_main.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						rel_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						
						int actualHeight = rel_main.getHeight() - rel_main_layout.getHeight();
						// Space left below the content minus padding and header. For example, a
						// 2000 px root, 1200 px content, 40 px padding and 160 px header leave 600
						// px.
						int viewLeftHeight = actualHeight - getResources().getDimensionPixelSize(R.dimen.normalPadding) - rel_header.getHeight();
						
						int nativeAdsHeight = getResources().getDimensionPixelSize(R.dimen.ad_native_height);
						
						// Native ad only when the free space below the content fits it
						if (viewLeftHeight > nativeAdsHeight) {
							LoadNativeAd();
							rel_banner.setVisibility(View.GONE);
						} else {
							LoadBannerAd();
							frame_native_layout.setVisibility(View.GONE);
						}
					}
				});
	}
	
	private void LoadBannerAd() {
		RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
		AdNetworkClass.ShowBannerAd(JsonEditorActivity.this, rel_ad_layout);
	}
	
	private void LoadNativeAd() {
		final RelativeLayout adContainerView = findViewById(R.id.ad_layout);
		final FrameLayout nativeAdContainerView = findViewById(R.id.native_ad_layout);
		NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
		AdNetworkClass.ShowNativeAd(JsonEditorActivity.this, nativeAdContainerView, adContainerView, adView);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the native ad while the screen is not in front.
		AdNetworkClass.PauseNativeAd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the native ad together with the screen.
		AdNetworkClass.DestroyNativeAd();
	}
	
	private void HideViews() {
		// Hides only the container that holds both ad kinds.
		ad_layout.setVisibility(View.GONE);
	}
	
	private void LoadInterstitialAd() {
		// Only a successful interstitial calls BackScreen; a failure does nothing.
		interstitialAdManager = new MyInterstitialAdsManagerID(JsonEditorActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id) {
			@Override
			public void onSuccessInterstitialAd() {
				BackScreen();
			}
			
			@Override
			public void onFailedInterstitialAd() {
			
			}
		};
	}
	
	@Override
	public void onBackPressed() {
		// When the manager exists, BackScreen runs only from onSuccessInterstitialAd.
		// super.onBackPressed runs in both branches and by default finishes the activity.
		if (interstitialAdManager != null) {
			interstitialAdManager.ShowInterstitialAd(JsonEditorActivity.this);
		} else {
			BackScreen();
		}
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
	
	private void BackScreen() {
		EUGeneralHelper.is_show_open_ad= true;
		finish();
		overridePendingTransition(0, 0);
	}
	
}
