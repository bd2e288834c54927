/*
 * Supplies the cells of one grid page: one cell per face in the list, plus a final delete cell.
 * Each cell's background comes from the dark-mode state and two static flags, and each face image
 * is loaded through Glide by the resource id that EmotionHelper gives for the face name.
 */
package com.galmeto.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galmeto.base.utils.DarkModeManager;
import com.galmeto.emoji.bean.FaceModel;

import java.util.List;

public class EmotionAdapter extends BaseAdapter {

    /**
     * Both flags are static, so they apply to every adapter and to any cell built after they
     * change.
     */
    public static boolean useWhiteBackground;
    public static boolean nightMode = false;
    private List<FaceModel> faces;

    private Context context;

    public EmotionAdapter(Context context, List<FaceModel> faces) {
        this.context = context;
        this.faces = faces;
    }

    public int getCount() {
        // A list of 5 faces gives 6 cells, and position 5 is delete.
        return faces.size() + 1;// the last is delete button
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint check is suppressed.
        convertView = LayoutInflater.from(context).inflate(R.layout.emoji_item, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgEmoji);
        RelativeLayout rlRoot = (RelativeLayout)convertView.findViewById(R.id.rlRoot);
        // White is used only when dark mode is on and useWhiteBackground is set; otherwise
        // nightMode chooses between the two other colors.
        if(DarkModeManager.isDarkMode() && useWhiteBackground) {
            rlRoot.setBackgroundResource(R.color.white );

        }else if (nightMode){
            rlRoot.setBackgroundResource(R.color.color_four_back_night);
        } else {
            rlRoot.setBackgroundResource(R.color.color_four_back);
        }
        if(position == getCount() -1){ // the last one is delete button
            imageView.setImageResource(R.drawable.btn_room_face_del);
        } else {
            int rid = EmotionHelper.getInstance().getResourceId(getItem(position).getName());
            Glide.with(imageView.getContext()).load(rid).into(imageView);
        }

        return convertView;
    }

    @Override
    public FaceModel getItem(int position) {
        if(position == getCount() -1){
            // The delete cell has no face, so callers must check the position before using the
            // result, as getView does.
            return null;
        } else {
            return faces.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
