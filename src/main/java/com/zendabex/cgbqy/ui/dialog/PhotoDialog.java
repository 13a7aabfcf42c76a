/*
 * Shows a dimmed dialog anchored to the bottom of the screen with camera, photo and close options,
 * each forwarding its tap to PhotoListener. The views are found by hand in onCreate rather than
 * through ButterKnife. The listener field is read at click time, so it may be set before or after
 * show() but must be set before any tap.
 */
package com.zendabex.cgbqy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendabex.cgbqy.R;

public class PhotoDialog extends Dialog {

    private TextView tv_photo;
    private TextView tv_camera;
    private TextView tv_close;
    private PhotoListener mPhotoListener;

    public void setPhotoListener(PhotoListener photoListener) {
        this.mPhotoListener = photoListener;
    }

    public PhotoDialog(Context context) {
        super(context, R.style.my_dialog_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Gravity is set on the window before the layout is inflated, which pins the dialog to
            // the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f;  //0是黑色全透明，1是全黑
            getWindow().setAttributes(lp);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_photo);

        tv_camera = findViewById(R.id.tv_camera);
        tv_photo = findViewById(R.id.tv_photo);
        tv_close = findViewById(R.id.tv_close);

        // Each of the three taps only calls the listener, so the dialog stays open, even on
        // chooseClose, unless the listener closes it.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.chooseCamera();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.choosePhoto();
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoListener.chooseClose();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The three callbacks map one to one to tv_camera, tv_photo and tv_close.
     */
    public interface PhotoListener {
        void chooseCamera();

        void choosePhoto();

        void chooseClose();
    }

}
