/*
 * Shows JSON files given as path strings. Each row shows its base name followed by a tinted
 * extension at a fixed size, plus the modification date and size. Tapping a row sets
 * EUGeneralHelper.is_from_json_list and opens JsonCreatorActivity with the path in the
 * "SelectedFilePath" extra. The share icon sends the file to other apps through a FileProvider
 * content URI. The adapter does not modify the list it was given.
 */
package com.quaranor.jsonviewer.rp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.AppConstants;
import com.quaranor.jsonviewer.rp.EUGeneralHelper;
import com.quaranor.jsonviewer.rp.JsonCreatorActivity;
import com.quaranor.jsonviewer.rp.R;
import com.quaranor.jsonviewer.rp.Utils.AppClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class JsonListAdapter extends RecyclerView.Adapter<JsonListAdapter.MyViewHolder> {
    private static final String TAG = "AlreadyBackupAdapter";

    public Context mContext;
    public ArrayList<String> JsonFileList;
    Animation viewpush;

    @Override
    public int getItemCount() {
        return JsonFileList.size();
    }

    public JsonListAdapter(Context context, ArrayList<String> arrayList) {
        this.mContext = context;
        this.JsonFileList = arrayList;
        viewpush = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_json_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String filepath = JsonFileList.get(position);
        // Everything after the last '/' is taken as the file name; a path with no slash gives
        // lastIndexOf -1, so the whole string is kept.
        String full_file_name = filepath.substring(filepath.lastIndexOf("/") + 1);
        // The name is split at its last dot, so "/data/app.config.json" gives filename
        // "app.config" and fileExtension ".json". A name with no dot makes lastIndexOf return -1,
        // and this substring then throws StringIndexOutOfBoundsException.
        String filename = full_file_name.substring(0, full_file_name.lastIndexOf("."));
        String fileExtension = full_file_name.substring(full_file_name.lastIndexOf("."));

        SpannableString spannableNew = new SpannableString(filename);

        SpannableString spannableFileExtension = new SpannableString(fileExtension);

        int sizeNew = 30;
        // The one-argument AbsoluteSizeSpan is in pixels, so the extension renders at 30 px on any
        // screen density. The base name keeps the TextView's own size.
        spannableFileExtension.setSpan(new AbsoluteSizeSpan(sizeNew), 0, fileExtension.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1CE1B7"));
        spannableFileExtension.setSpan(foregroundColorSpan, 0, fileExtension.length(), 0);

        // TextUtils.concat keeps the spans of both parts, so only the extension carries the size
        // and colour.
        CharSequence finalText = TextUtils.concat(spannableNew, spannableFileExtension);

        File jsonFile = new File(filepath);
        long date = jsonFile.lastModified();
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd-yyyy");
        String dt = simpleDate.format(date);
        int len = (int) jsonFile.length();
        String fsize = AppConstants.formatFileSize(len);

        holder.json_icon_image.setImageResource(R.drawable.json);
        holder.json_label_text.setText(finalText);
        holder.json_label_detail.setText(dt + " , " + fsize);
        holder.main_json_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jsonCreatorScreen(filepath);
            }
        });

        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(viewpush);
                File fileToShare = new File(filepath);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared for the app, and the file must lie under one of that provider's
                // configured paths; otherwise getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", fileToShare);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/json");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Json using"));
            }
        });

    }


    /**
     * The flag is set before the launch so it is already in place when JsonCreatorActivity starts;
     * the path travels in the Intent extra.
     */
    private void jsonCreatorScreen(String filePath) {
        EUGeneralHelper.is_from_json_list = true;
        Intent jsonCreatorActivity = new Intent(mContext, JsonCreatorActivity.class);
        jsonCreatorActivity.putExtra("SelectedFilePath", filePath);
        mContext.startActivity(jsonCreatorActivity);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout main_json_list;
        ImageView json_icon_image, img_share;
        TextView json_label_text, json_label_detail;

        public MyViewHolder(View v) {
            super(v);
            main_json_list = v.findViewById(R.id.json_rel_main);
            json_icon_image = v.findViewById(R.id.icon_image);
            json_label_text = v.findViewById(R.id.json_label_text);
            json_label_detail = v.findViewById(R.id.json_label_detail);
            img_share = v.findViewById(R.id.img_share);
        }
    }
}
