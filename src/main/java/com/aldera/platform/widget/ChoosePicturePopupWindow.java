/*
 * Bottom popup that offers taking a photo, picking from the album, or cancelling. The constructor
 * inflates the layout and wires the buttons: cancel dismisses, and both photo buttons share the
 * caller's listener, which tells them apart by view id. setButtonName and setHidePhoto adjust the
 * inflated views afterwards.
 */
package com.aldera.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * 该类描述:popup_choose_picture.xml
 */
public class ChoosePicturePopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView btn_take_photo, btn_pick_photo, btn_cancel;
    private View divView;

    /**
     * The first string labels the take-photo button and the second labels the album button.
     */
    public void setButtonName(String Str1, String Str2) {
        btn_take_photo.setText(Str1);
        btn_pick_photo.setText(Str2);
    }

    public ChoosePicturePopupWindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_choose_picture, null);
        btn_take_photo = (TextView) mMenuView
                .findViewById(R.id.pop_take_photo_btn);
        btn_pick_photo = (TextView) mMenuView
                .findViewById(R.id.pop_choose_album_btn);
        divView = mMenuView
                .findViewById(R.id.popup_div);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // These clicks do not dismiss the popup here, so the caller decides when to close it.
        btn_take_photo.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //设置动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of pop_layout splits the full-width content: a touch released above
                // it counts as outside the choice panel.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With pop_layout's top at 900 px, lifting a finger at y = 400 dismisses the
                    // popup, while y = 1000 leaves it open.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view.
                return true;
            }
        });

    }

    // 只显示拍照
    public void setHidePhoto() {
        // Hides the album button and its divider, which leaves take-photo and cancel.
        btn_pick_photo.setVisibility(View.GONE);
        divView.setVisibility(View.GONE);
    }
}
