/*
 * Shows a list of FileHolder entries as cards with name, modification time and size, and passes
 * every row or menu tap to the OnToolsClickListener given at construction instead of acting on it.
 * Each bind reads the static AppConstants.isFromEditor flag. When it is set, the menu and
 * favourite icons are hidden. Otherwise DBService is asked whether the file's absolute path is in
 * the "Favorite" table, and the heart is shown only for marked files. updateList swaps the backing
 * list and redraws everything.
 */
package com.quaranor.jsonviewer.rp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.AppConstants;
import com.quaranor.jsonviewer.rp.R;
import com.quaranor.jsonviewer.rp.Utils.DBService;
import com.quaranor.jsonviewer.rp.Utils.FileHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllJsonAdapter extends RecyclerView.Adapter<AllJsonAdapter.ViewHolder> {

    /**
     * The hosting screen implements these; each call gets the tapped view and the row's adapter
     * position.
     */
    public interface OnToolsClickListener {
        void onItemClick(View view, int position);
        void onMenuClick(View view, int position);
        void onFavClick(View view, int position);
    }

    /**
     * The constructor takes a raw List, so its elements must be FileHolder or the get() calls in
     * onBindViewHolder throw ClassCastException.
     */
    List<FileHolder> Files;
    Context mContext;
    private boolean marked;
    public OnToolsClickListener mOnToolsClickListener;
    private DBService dbService;
    Animation viewpush;

    public AllJsonAdapter(Context context, List files, OnToolsClickListener onToolsClickListener){
        mContext = context;
        Files = files;
        mOnToolsClickListener = onToolsClickListener;
        dbService = new DBService(mContext);
        viewpush = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
    }

    public AllJsonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllJsonAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_json, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(null);
        File f = Files.get(position).getFile();
        Date date = new Date(f.lastModified());
        // The pattern gives day/month/year plus 24-hour time, and the size text from
        // formatFileSize follows after a "|" with no spaces.
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String dt = simpleDate.format(date);
        String fsize = AppConstants.formatFileSize(f.length());
        holder.file_name.setText(Files.get(position).getName());
        holder.file_update_date.setText(dt+"|"+fsize);

        // isFromEditor is static and read on every bind, so a change shows only on rows bound
        // afterwards or after a full refresh.
        if (AppConstants.isFromEditor){
            holder.menu_button.setVisibility(View.GONE);
            holder.ic_fav.setVisibility(View.GONE);
        }else {
            holder.menu_button.setVisibility(View.VISIBLE);
            holder.ic_fav.setVisibility(View.VISIBLE);
            // This runs one database lookup per bind, keyed by absolute path. The result also sets
            // visibility, so non-favourites hide the icon entirely rather than showing an empty
            // heart.
            marked = dbService.queryItem("Favorite", f.getAbsolutePath());
            if (marked) {
                holder.ic_fav.setImageResource(R.drawable.fav);
                holder.ic_fav.setVisibility(View.VISIBLE);
            } else {
                holder.ic_fav.setImageResource(R.drawable.heart_border);
                holder.ic_fav.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows above are added or removed without a rebind.
                int holderPosition = holder.getBindingAdapterPosition();
                mOnToolsClickListener.onItemClick(v,holderPosition);
            }
        });

        holder.menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int holderPosition = holder.getBindingAdapterPosition();
                mOnToolsClickListener.onMenuClick(v,holderPosition);
            }
        });
        holder.ic_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int holderPosition = holder.getBindingAdapterPosition();
            }
        });
    }
    @Override
    public int getItemCount() {
        return Files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView file_name;
        TextView  file_update_date;
        ImageView ic_fav, menu_button;
        CardView list_card;
        public ViewHolder(View v){
            super(v);
            file_name = v.findViewById(R.id.file_name);
            file_update_date = v.findViewById(R.id.file_update_date);
            ic_fav = v.findViewById(R.id.img_fav);
            menu_button = v.findViewById(R.id.img_menu);
            list_card = v.findViewById(R.id.recent_list_card);
        }
    }

    /**
     * A null argument keeps the current list but still calls notifyDataSetChanged, so it also
     * works as a plain full refresh.
     */
    public void updateList(ArrayList<FileHolder> arrayList){
        if(arrayList != null){
            Files = arrayList;
        }
        notifyDataSetChanged();
    }

}
