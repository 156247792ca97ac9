/*
 * Lists favourite JSON files with a search filter, opens a file in JsonViewerActivity on tap, and
 * removes it from favourites after a confirmation dialog. Two lists are kept: files is the full
 * set and filteredFiles is what the RecyclerView shows, and both start as the same list object.
 * getFilter builds filteredFiles from files. A removal deletes the database row, drops the file
 * from files, and points filteredFiles back at files. Positions from the RecyclerView index
 * filteredFiles, not files.
 */
package com.quaranor.jsonviewer.rp.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.AppConstants;
import com.quaranor.jsonviewer.rp.EUGeneralHelper;
import com.quaranor.jsonviewer.rp.JsonViewerActivity;
import com.quaranor.jsonviewer.rp.R;
import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.Utils.DBService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FavJsonAdapter extends RecyclerView.Adapter<FavJsonAdapter.ViewHolder> implements Filterable {

    /**
     * This is the full list. The filter searches it and deletions remove from it, so it must be a
     * mutable List or files.remove throws UnsupportedOperationException.
     */
    List<File> files;
    /**
     * These are the rows on screen. getItemCount and each bind read this list, and publishResults
     * or a deletion replaces it as a whole.
     */
    List<File> filteredFiles;
    Context mContext;
    DBService dbService;
    Animation viewpush;

    public FavJsonAdapter(Context context, List files){
        mContext = context;
        this.files = files;
        this.filteredFiles = files;
        dbService = new DBService(mContext);
        viewpush = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs on the Filter's worker thread
        // and only reads files.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list itself, not a copy. Otherwise this is a
                // case-insensitive substring match on the file name only. For example, "conf"
                // keeps "App_Config.json" but not a file that only sits inside a "conf" folder.
                // The list on screen changes only in publishResults, on the UI thread.
                List<File> result;
                if (charString.isEmpty()) {
                    result = files;
                } else {
                    ArrayList<File> filteredList = new ArrayList<>();
                    for (File row : files) {
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This replaces the shown list with the result and redraws all rows. A query that
                // matches nothing gives an empty list and zero rows.
                filteredFiles = (ArrayList<File>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public FavJsonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavJsonAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_json, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(null);
        long date = filteredFiles.get(position).lastModified();
        // MMM gives a short month name in the device's default locale. SimpleDateFormat.format
        // takes the long as milliseconds since the epoch.
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd MMM yyyy");
        String dt = simpleDate.format(date);
        int len = (int) filteredFiles.get(position).length();
        String fsize = AppConstants.formatFileSize(len);
        holder.file_name.setText(filteredFiles.get(position).getName());
        holder.file_update_date.setText(dt+"|"+fsize);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int holderPosition = holder.getBindingAdapterPosition();
                // The path goes through the static AppClass.SelectedJsonPath rather than an Intent
                // extra, so it has to be set before startActivity.
                AppClass.SelectedJsonPath = filteredFiles.get(holderPosition).getPath();
                Intent intent = new Intent(mContext, JsonViewerActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.fav_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only opens the confirmation dialog; nothing is removed until its confirm
                // button is pressed.
                v.startAnimation(viewpush);
                int holderPosition = holder.getBindingAdapterPosition();
                ConformDialog(mContext, holderPosition);
            }
        });
    }
    @Override
    public int getItemCount() {
        return filteredFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView file_name;
        TextView  file_update_date;
        ImageView fav_remove;
        public ViewHolder(View v){
            super(v);
            file_name = v.findViewById(R.id.file_name);
            file_update_date = v.findViewById(R.id.file_update_date);
            fav_remove = v.findViewById(R.id.img_remove);
        }
    }

    /**
     * Reuses the dialog_rate layout and overrides its header, message and button texts. The
     * position was taken when the remove icon was tapped, so it indexes filteredFiles as it was at
     * that moment.
     */
    public void ConformDialog(Context context, final int position) {
        final Dialog conform_dialog = new Dialog(context, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button btn_conform_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_conform_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView text_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView text_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        text_header.setText("Unfavourite");
        text_message.setText("Do you want to remove this item from favourite list?");

        btn_conform_yes.setText("Unfavourite");
        btn_conform_no.setText("Cancel");

        btn_conform_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Remove item from db
                    File selectedFile = filteredFiles.get(position);
                    // The database row is keyed by the file's path string.
                    dbService.deleteItem("Favorite", selectedFile.getPath());
                    // File.equals compares paths, so this removes the matching entry from the full
                    // list even when filteredFiles is a separate filtered list.
                    files.remove(selectedFile);
                    // Pointing back at the full list drops any active search after a removal, and
                    // every remaining favourite is shown again.
                    filteredFiles = files;
                    notifyDataSetChanged();
                    EUGeneralHelper.is_show_open_ad = false;
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_conform_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

}
