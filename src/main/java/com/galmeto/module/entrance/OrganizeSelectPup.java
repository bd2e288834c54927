/*
 * Shows a popup listing five guild tiers, each a text view from the inflated layout. One shared
 * click handler maps the tapped view to a tier index from 0 to 4 and a display label, passes them
 * to the optional callback, and closes the popup on every click. The callback can be set at any
 * time before a tap.
 */
package com.galmeto.module.entrance;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.module.R;

@NBSInstrumented
public class OrganizeSelectPup extends PopupWindow implements View.OnClickListener{
     public Context context;
     public View contentView;
     TextView level0View;
     TextView level1View;
     TextView level2View;
     TextView level3View;
     TextView level4View;
     OnClickPupCallback callback;

    public OrganizeSelectPup(Context context){
        super(context);
        // Must be assigned before inflateContentView, which reads context.
        this.context = context;
        contentView = inflateContentView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        level0View = contentView.findViewById(R.id.tvLevel0);
        level1View = contentView.findViewById(R.id.tvLevel1);
        level2View = contentView.findViewById(R.id.tvLevel2);
        level3View = contentView.findViewById(R.id.tvLevel3);
        level4View = contentView.findViewById(R.id.tvLevel4);
        level0View.setOnClickListener(this);
        level1View.setOnClickListener(this);
        level2View.setOnClickListener(this);
        level3View.setOnClickListener(this);
        level4View.setOnClickListener(this);

        // Color 0 is fully transparent, so only the inflated layout's background shows.
        setBackgroundDrawable(new ColorDrawable(0));

    }

    /**
     * Inflates with a null parent and also stores the result in the contentView field.
     */
    public View inflateContentView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.organize_select_pup, null);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Compares references rather than view ids; for example, tapping tvLevel2 calls
        // onOrganizeSelected(2, "黄金公会").
        if(v == level0View){
            if(null != callback){
                callback.onOrganizeSelected(0,"推荐公会");
            }
        }else if(v == level1View){
            if(null != callback){
                callback.onOrganizeSelected(1,"白银公会");
            }
        }else if(v == level2View){
            if(null != callback){
                callback.onOrganizeSelected(2,"黄金公会");
            }
        }else if(v == level3View){
            if(null != callback){
                callback.onOrganizeSelected(3,"铂金公会");
            }
        }else if (v == level4View){
            if(null != callback){
                callback.onOrganizeSelected(4,"钻石公会");
            }
        }
        // Runs after every branch, so the popup closes even when no callback is set.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

     public void setCallback(OnClickPupCallback callback) {
        this.callback = callback;
    }


     /**
      * from is the tier index 0 to 4, and selectStr is the matching label; the interface is
      * package-private.
      */
     interface OnClickPupCallback {
        void onOrganizeSelected(int from, String selectStr);
    }
}
