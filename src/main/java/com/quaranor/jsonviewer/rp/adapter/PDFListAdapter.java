/*
 * Binds a list of PDF file paths to rows that reuse the JSON list's item layout. Each row reads
 * its file's modification time and size at bind time. A tap stores the row's path in
 * AppClass.SelectedPdfPath and starts PDFPreviewActivity.
 */
package com.quaranor.jsonviewer.rp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.AppConstants;
import com.quaranor.jsonviewer.rp.PDFPreviewActivity;
import com.quaranor.jsonviewer.rp.R;
import com.quaranor.jsonviewer.rp.Utils.AppClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rows for PDF paths with the name, date and size. Tapping a row previews the file.
 */
public class PDFListAdapter extends RecyclerView.Adapter<PDFListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's own list, so changes the caller makes to it show only after the adapter
     * is notified.
     */
    private final ArrayList<String> pdfFileList;

    public PDFListAdapter(Context context, ArrayList<String> arrayList) {
        this.mContext = context;
        this.pdfFileList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_json_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener below captures this path, so a tap acts on the row's item as it was at its
        // last bind.
        String filepath = pdfFileList.get(position);
        File file = new File(filepath);
        // lastModified is milliseconds since the epoch, or 0 for a missing file. It is formatted
        // month-day-year in the default time zone. A new formatter is built on every bind.
        String dt = new SimpleDateFormat("MM-dd-yyyy").format(file.lastModified());
        holder.label_text.setText(file.getName());
        // The detail reads as the date, a spaced comma, then the size text from
        // AppConstants.formatFileSize.
        holder.label_detail.setText(dt + " , " + AppConstants.formatFileSize(file.length()));
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path goes through the shared static field rather than the intent, so it has
                // to be set before the activity starts.
                AppClass.SelectedPdfPath = filepath;
                mContext.startActivity(new Intent(mContext, PDFPreviewActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfFileList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout main_layout;
        TextView label_text, label_detail;

        public ViewHolder(View v) {
            super(v);
            main_layout = v.findViewById(R.id.json_rel_main);
            label_text = v.findViewById(R.id.json_label_text);
            label_detail = v.findViewById(R.id.json_label_detail);
            // The item layout carries a share icon; hiding it leaves only the name and detail in
            // PDF rows.
            ImageView img_share = v.findViewById(R.id.img_share);
            img_share.setVisibility(View.GONE);
        }
    }
}
