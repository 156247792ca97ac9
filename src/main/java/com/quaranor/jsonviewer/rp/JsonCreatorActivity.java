/*
 * Loads JSON text into a code editor and lets the user save it as a .json file or as a PDF in a
 * Documents subfolder; the text comes from a local path or a content URI passed as the
 * "SelectedFilePath" extra. onCreate wires the buttons and starts JsonOpenFile. Its background
 * step fills JsonDataString, first copying a content URI to a temp file through from, getFileName,
 * splitFileName, rename and copy. Its post-execute step builds the editor and hides the loading
 * label. Both save buttons act only once that editor exists and its text passes Utils.isJSONValid.
 */
package com.quaranor.jsonviewer.rp;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.json.utils.Utils;

import de.zalrilor.kodeeditor.library.view.CodeEditorLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Calendar;

public class JsonCreatorActivity extends AppCompatActivity {
	
	ImageView img_back;
	LinearLayout create_json_layout;
	LinearLayout create_pdf_layout;
	String path;
	CodeEditorLayout codeEditorView;
	JsonOpenFile JsonTask;
	/**
	 * Written by JsonOpenFile.doInBackground and read in onPostExecute; it stays null if reading
	 * the file throws.
	 */
	String JsonDataString;
	TextView lbl_loading;
	RelativeLayout rel_code_edit_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_json_creator);
		// The extra may hold null, for a new file, which selects the placeholder text and a
		// timestamped save name.
		path = getIntent().getExtras().getString("SelectedFilePath");
		
		img_back = findViewById(R.id.img_back);
		
		create_json_layout = findViewById(R.id.create_json_layout);
		create_pdf_layout = findViewById(R.id.create_pdf_layout);
		lbl_loading = findViewById(R.id.json_lbl_loading);
		
		rel_code_edit_layout = findViewById(R.id.rel_codeEditorView);
		
		// Stays visible until JsonOpenFile.onPostExecute hides it.
		lbl_loading.setVisibility(View.VISIBLE);
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		create_json_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// codeEditorView is assigned only in JsonOpenFile.onPostExecute, once loading has
				// finished; a tap before that does nothing.
				if (codeEditorView == null) {
					return;
				}
				String jsonText = codeEditorView.getText().toString();
				
				// Invalid text is never written; a toast reports it instead.
				if (Utils.isJSONValid(jsonText)) {
					try {
						savejsonFile(jsonText);
						Toast.makeText(JsonCreatorActivity.this, "json file save successfully", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(JsonCreatorActivity.this, "json file not saved", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(JsonCreatorActivity.this, "Invalid Json formate", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		create_pdf_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (codeEditorView == null) {
					return;
				}
				String jsonText = codeEditorView.getText().toString();
				
				if (Utils.isJSONValid(jsonText)) {
					// createPdf shows its own toasts, so a successful export shows two messages
					// and a failed one shows this method nothing further.
					if (createPdf(jsonText)) {
						Toast.makeText(JsonCreatorActivity.this, "pdf file save successfully", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(JsonCreatorActivity.this, "Invalid Json formate", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// The file is read off the UI thread, while the editor view is built back on it in
		// onPostExecute.
		JsonTask = new JsonOpenFile(this);
		JsonTask.execute();
		
		
	}

	/**
	 * Writes into Documents/AppClass.folder_name, creating the folders when absent. An IOException
	 * from the writer reaches the caller, which shows the failure toast. With no path or with a
	 * content URI, the name is "json_" plus the current milliseconds plus ".json", so each save
	 * makes a new file.
	 */
	public void savejsonFile(String json) throws IOException {

		String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppClass.folder_name).toString();
		File myDir = new File(root);
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		String fname;
		if (path == null) {
			fname = "json_" + Calendar.getInstance().getTimeInMillis() + ".json";
		} else if (path.contains("content://")) {
			fname = "json_" + Calendar.getInstance().getTimeInMillis() + ".json";
		} else {
			// Save under the opened local file's own name
			// Keeps the last path segment, so "/storage/x/data.json" gives "data.json".
			String fileName = path.substring(path.lastIndexOf("/") + 1);
			// The file of that name in the save folder is deleted before the write, which
			// recreates it; the opened file itself stays where it is.
			delete(new File(myDir, fileName));
			fname = fileName;
		}
		File file = new File(myDir, fname);

		// try-with-resources closes the writer even when write throws.
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(json);
		}
	}
	
	/**
	 * Deletes a directory's children first, because File.delete fails on a non-empty directory.
	 * Only the top file's result is returned, and a missing file gives false.
	 */
	boolean delete(File file) {
		if (file.isDirectory()) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (File child : listFiles) {
					delete(child);
				}
			}
		}
		return file.delete();
	}
	
	/**
	 * Returns whether the PDF was written; a file that can't be opened shows a toast and writes
	 * nothing.
	 */
	private boolean createPdf(String pdfstring) {
		Log.e("PDF Result", "PDF Text :- " + pdfstring);
		try {
			// A4 page with margins of 70 left, 55 right, 100 top and 55 bottom points, in the
			// constructor's left, right, top, bottom order.
			Document document = new Document(PageSize.A4, 70.0f, 55.0f, 100.0f, 55.0f);
			File saveFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppClass.folder_name);

			if (!saveFolder.exists()) {
				saveFolder.mkdirs();
			}

			// The millisecond timestamp gives every export its own file.
			String absolutePath = saveFolder.getAbsolutePath() + "/pdf_" + Calendar.getInstance().getTimeInMillis() + ".pdf";

			File file = new File(absolutePath);
			try {
				PdfWriter.getInstance(document, new FileOutputStream(file)).setBoxSize("art", new Rectangle(36.0f, 54.0f, 559.0f, 788.0f));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "Pdf not saved", Toast.LENGTH_LONG).show();
				return false;
			}
			// The writer must be attached before open, and close flushes the finished PDF to the
			// file.
			document.open();
			document.addCreationDate();
			document.addTitle("");
			document.newPage();
			// Each text line becomes its own paragraph, so the editor's line breaks carry into the
			// PDF. A DocumentException here returns false with no toast.
			for (String line : pdfstring.split("\n")) {
				document.add(new Paragraph(line));
			}
			document.close();
			Toast.makeText(this, "Pdf Save Successfully", Toast.LENGTH_LONG).show();
			return true;
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Copies the URI's bytes into a temp-directory file named after the URI's display name.
	 * createTempFile needs a prefix of at least three characters, so "a.json" fails the first try
	 * and falls back to a milliseconds prefix before the rename back to "a.json". IOExceptions are
	 * logged, not thrown, so a failure before the temp file exists returns null.
	 */
	public File from(Context context, Uri uri) throws IOException {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		File file = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			String fileName = getFileName(uri);
			String[] splitName = splitFileName(fileName);
			File tempFile;
			try {
				tempFile = File.createTempFile(splitName[0], splitName[1]);
			} catch (Exception e) {
				tempFile = File.createTempFile(System.currentTimeMillis() + "", splitName[1]);
			}
			file = rename(tempFile, fileName);
			// The copy is removed when the VM exits.
			file.deleteOnExit();
			try {
				outputStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (inputStream != null) {
				copy(inputStream, outputStream);
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Takes the provider's display name for a content URI, or else the URI path, and keeps only
	 * the part after the last '/'; "/docs/a/b.json" gives "b.json".
	 */
	public String getFileName(Uri uri) {
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
					}
				} finally {
					cursor.close();
				}
			}
		}
		if (result == null) {
			result = uri.getPath();
		}
		int cut = result.lastIndexOf('/');
		if (cut != -1) {
			result = result.substring(cut + 1);
		}
		return result;
	}

	/**
	 * Splits at the last dot and keeps the dot with the extension: "report.v2.json" gives
	 * {"report.v2", ".json"}, and a name with no dot gives {name, ""}.
	 */
	private static String[] splitFileName(String str) {
		String name;
		String extension;
		int i = str.lastIndexOf(".");

		if (i != -1) {
			name = str.substring(0, i);
			extension = str.substring(i);
		} else {
			name = str;
			extension = "";
		}

		return new String[]{name, extension};
	}

	/**
	 * Names that are empty, "." or "..", or that contain "/" leave the file unchanged. Otherwise a
	 * same-named file in that folder is deleted first so renameTo can take its place, and the new
	 * File is returned whether or not the rename succeeded.
	 */
	private static File rename(File file, String newName) {
		if (newName.isEmpty() || newName.equals(".") || newName.equals("..") || newName.contains("/")) {
			return file;
		}
		File newFile = new File(file.getParent(), newName);
		if (!newFile.equals(file)) {
			if (newFile.exists() && newFile.delete()) {
				Log.d("FileUtil", "Delete old " + newName + " file");
			}
			if (file.renameTo(newFile)) {
				Log.d("FileUtil", "Rename file to " + newName);
			}
		}

		return newFile;
	}

	/**
	 * Reads 4096-byte chunks until read returns -1 and returns the total byte count; neither
	 * stream is closed here.
	 */
	private static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		long count = 0;
		int n = 0;
		byte[] buffer = new byte[4096];
		while ((-1 != (n = inputStream.read(buffer)))) {
			outputStream.write(buffer, 0, n);
			count += n;
		}
		return count;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the banner is requested again each time the screen returns.
		AdMobConsent();
	}


	private void AdMobConsent() {
		LoadBannerAd();
	}

	private void LoadBannerAd() {
		RelativeLayout rel_ad_layout = findViewById(R.id.ad_layout);
		AdNetworkClass.ShowBannerAd(JsonCreatorActivity.this, rel_ad_layout);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackScreen();
	}
	
	private void BackScreen() {
		// The static flag is set before finishing, and the zero transition suppresses the exit
		// animation.
		EUGeneralHelper.is_show_open_ad= true;
		finish();
		overridePendingTransition(0, 0);
	}
	
	private class JsonOpenFile extends AsyncTask<Void, Void, Void> {
		private Context mcontext;
		
		public JsonOpenFile(Context context) {
			this.mcontext = context;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}
		
		@Override
		protected Void doInBackground(Void... voids) {
			
			// With no path there is nothing to read, so the editor starts with placeholder text.
			if (path != null) {
				try {
					
					Uri uri = Uri.parse(path);
					
					String newPath = "";
					
					// Content URIs are copied to a temp file before reading
					if (path.contains("content://")) {
						File copiedFile = from(JsonCreatorActivity.this, uri);
						newPath = copiedFile.getAbsolutePath();
					} else {
						newPath = path;
					}
					
					
					File newFile = new File(newPath);
					FileInputStream stream = new FileInputStream(newFile);
					try {
						FileChannel fc = stream.getChannel();
						// Maps the whole file read-only, from 0 to its byte size, and decodes it
						// with the platform default charset.
						MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
						JsonDataString = Charset.defaultCharset().decode(bb).toString();
					} finally {
						stream.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				JsonDataString = "Type Here for write file";
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			try {
				// A fresh editor replaces whatever the container held.
				codeEditorView = new CodeEditorLayout(JsonCreatorActivity.this);
				codeEditorView.setShowMinimap(false);
				codeEditorView.setText(JsonDataString);
				codeEditorView.codeEditorView.codeEditText.setTextColor(Color.WHITE);
				rel_code_edit_layout.removeAllViews();
				rel_code_edit_layout.addView(codeEditorView);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
			// Runs even when building the editor threw; if construction itself failed,
			// codeEditorView stays null.
			lbl_loading.setVisibility(View.GONE);
			
		}
	}
}
