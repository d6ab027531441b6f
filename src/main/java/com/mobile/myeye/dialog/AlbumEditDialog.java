/*
 * Shows an album's date, location, title, description and cover in a dialog, and lets the user
 * edit the title and description and send the edit through FunSDK. Both text watchers compare the
 * fields against album, so setAlbum must be called before any text is typed. The watchers keep
 * changed and the save button in step. onClick sends EditUserPhotos only while changed is true,
 * and OnFunSDKResult later hides the loading indicator, shows the outcome in a toast and tells the
 * result listener on success.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.AlbumInfo;
import com.mobile.myeye.utils.StringUtils;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.ViewUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

public class AlbumEditDialog  implements DialogInterface.OnKeyListener, View.OnClickListener, IFunSDKResult {

    private AlbumEditViews viewHolder;
    private View contentView;
    private Dialog dialog;
    private Activity activity;
    private int userId;
    private AlbumInfo album;
    private boolean changed = false; // Whether the information changes
    private EditResultListener resultListener;

    public interface EditResultListener {
        void onResult(boolean success);
    }

    public AlbumEditDialog(Activity activity) {
        this.activity = activity;
        initDialog(activity);
        // GetId receives the current userId (still 0 here) and this, which implements
        // IFunSDKResult. The id it returns is the one that EditUserPhotos and UnRegUser use later.
        userId = FunSDK.GetId(userId, this);
    }

    public void setResultListener(EditResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Set image information
     */
    public void setAlbum(AlbumInfo album) {
        this.album = album;
        // The views are filled only for a non-null album; with null they keep whatever they showed
        // before.
        if (this.album == null) return;
        fillViews();
    }

    /**
     * Copies the album fields into the views. Each setText on the title and description fires the
     * watchers. When the name and description are non-null and match the fields, the last call
     * leaves changed false and save disabled. A null name or description never equals the field
     * text, so changed stays true. The location field is made non-focusable so it only displays
     * the value. The cover is loaded by URL when getCoverPic is non-empty; otherwise a placeholder
     * drawable is shown.
     */
    void fillViews(){
        viewHolder.dateText.setText(TimeFormatter.formatMillisWithPattern(album.getTime(), FunSDK.TS("Year_Month_Day_Format")));
        viewHolder.locationEdit.setText(album.getLocation());
        viewHolder.locationEdit.setFocusable(false);
        viewHolder.titleEdit.setText(album.getName());
        viewHolder.descEdit.setText(album.getDescription());
        if (!StringUtils.isEmptyOrNull(album.getCoverPic())) {
            ImageLoader.getInstance().displayImage("http://square.example" + album.getCoverPic(), viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.album_list_no_img);
        }
        viewHolder.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the dialog from dlg_square_img_list and registers this object for the back key and
     * for save and cancel clicks. AlbumEditViews has to be created after contentView is inflated,
     * because its constructor looks up views in contentView.
     */
    void initDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.XMDialogStyle);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dlg_square_img_list, null);
        ViewUtils.initViewGroup((ViewGroup) contentView);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(this);
        viewHolder = new AlbumEditViews();
        viewHolder.saveButton.setOnClickListener(this);
        viewHolder.cancelButton.setOnClickListener(this);
        // Title listener
        viewHolder.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // changed is true when either the title or the description differs from the album.
            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run the same test with the two checks in a different order, so the
                // result does not depend on which field was edited. For example, restoring the
                // original title while the description still differs keeps changed true.
                if (!viewHolder.titleEdit.getText().toString().equals(album.getName())
                        || !viewHolder.descEdit.getText().toString().equals(album.getDescription())) {
                    changed = true;
                } else {
                    changed = false;
                }
                viewHolder.saveButton.setEnabled(changed);
            }
        });
        // Description listener
        viewHolder.descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!viewHolder.descEdit.getText().toString().equals(album.getDescription())
                        || !viewHolder.titleEdit.getText().toString().equals(album.getName())) {
                    changed = true;
                } else {
                    changed = false;
                }
                viewHolder.saveButton.setEnabled(changed);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.save_tv: {
                // Save does nothing while changed is false. Otherwise it shows loading, sends the
                // three field texts with the album id as a string, and closes the dialog at once;
                // the outcome arrives later in OnFunSDKResult.
                if (changed) {
                    UiHelper.showLoading();
                    FunSDK.EditUserPhotos(userId, viewHolder.titleEdit.getText().toString(), viewHolder.locationEdit.getText().toString(),
                            viewHolder.descEdit.getText().toString(), "3", album.getId() + "", 0);
                    dialog.dismiss();
                }
            }
            break;
            case R.id.cancel_tv: {
                dialog.dismiss();
            }
            break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only msg.what 8500 is handled, and arg1 of zero or more counts as success. In both cases
        // the loading indicator is dismissed, but only success notifies resultListener and
        // dismisses the dialog. The method returns 0 for every message.
        switch (msg.what) {
            case 8500: {
                UiHelper.setDialogCancelable(true);
                UiHelper.dismissLoading();
                if (msg.arg1 >= 0) {
                    Toast.makeText(activity, FunSDK.TS("Modify_Album_Success"), Toast.LENGTH_SHORT).show();
                    if (resultListener != null)
                        resultListener.onResult(true);
                    dismissDialog();
                } else {
                    Toast.makeText(activity, FunSDK.TS("Modify_Album_Failure"), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        return 0;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed only on key-down while changed is true, after dismissing the dialog.
        // Otherwise false lets the Dialog handle the back key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (changed) {
                this.dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    public void showDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismiss the dialog if it is showing
     */
    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Releases the FunSDK id obtained in the constructor and drops the activity reference; the
     * dialog field is kept.
     */
    public void onDestory() {
        FunSDK.UnRegUser(userId);
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Looks up each child view from contentView once, so contentView must already be inflated when
     * this is constructed.
     */
    class AlbumEditViews {
        ScrollView scrollView;
        ImageView imageView;
        LinearLayout contentLayout;
        EditText titleEdit;
        EditText descEdit;
        EditText locationEdit;
        TextView dateText;
        TextView saveButton;
        TextView cancelButton;

        public AlbumEditViews() {
            scrollView = (ScrollView) contentView.findViewById(R.id.imginfo_sv);
            imageView = (ImageView) contentView.findViewById(R.id.img_iv);
            contentLayout = (LinearLayout) contentView.findViewById(R.id.ll);
            titleEdit = (EditText) contentView.findViewById(R.id.title_et);
            descEdit = (EditText) contentView.findViewById(R.id.desc_et);
            locationEdit = (EditText) contentView.findViewById(R.id.location_et);
            dateText = (TextView) contentView.findViewById(R.id.date_tv);
            saveButton = (TextView) contentView.findViewById(R.id.save_tv);
            cancelButton = (TextView) contentView.findViewById(R.id.cancel_tv);
        }
    }
}
