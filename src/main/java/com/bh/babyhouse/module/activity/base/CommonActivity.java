/*
 * Base activity for the app's screens. It offers a title bar created on request, toasts, a confirm
 * dialog, dialing, logout, and a lazily created main-thread Handler that routes messages to
 * onUIHandleMessage. It also runs the photo and video chooser. The camera path writes to filePhoto
 * through a file-provider URI. The album path first records its request code, earlier paths and
 * limit, and onActivityResult later turns the returned URIs into file paths under "selectItems".
 * The IActivity and IHandler methods are empty, so subclasses override only the ones they need.
 */
package com.bh.babyhouse.module.activity.base;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bh.babyhouse.app.AppEnter;
import com.bh.babyhouse.app.IActivity;
import com.bh.babyhouse.app.IHandler;
import com.bh.babyhouse.app.MyFileProvider;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.weiget.title_bar.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Base of the app's screens: title-bar delegate, toasts, request error display, confirm dialog,
 * dialing, logout, the UI handler and the photo/video chooser.
 */
public abstract class CommonActivity extends AppCompatActivity implements IActivity, IHandler {

    /**
     * 拍照/录像保存的文件，相机返回后由子类读取
     */
    protected File filePhoto;

    /**
     * Null until enableTitleDelegate runs; until then getTitleDelegate returns null.
     */
    private TitleBar mTitleDelegate;
    /**
     * Created on the first getUIHandler call and reused afterwards.
     */
    private Handler mUIHandler;

    // 相册请求：返回时把选中的文件路径放进 "selectItems"
    private int mAlbumRequestCode = -1;
    /**
     * Paths already chosen before the album opened. Those whose files still exist go first in the
     * result.
     */
    private ArrayList<String> mAlbumSelected;
    /**
     * The upper bound on the size of the "selectItems" list, counting both earlier and new paths.
     */
    private int mAlbumMaxCount;
    /**
     * Decides the extension and prefix of the copies made in copyToFile.
     */
    private boolean mAlbumVideo;

    /**
     * 标题栏：布局里的标题栏视图在 setContentView 之后才能找到
     */
    public void enableTitleDelegate() {
        mTitleDelegate = new TitleBar(this);
    }

    public TitleBar getTitleDelegate() {
        return mTitleDelegate;
    }

    @Override
    public void initView() {
    }

    @Override
    public void requestData() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg, int gravity) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 请求失败时显示服务器返回的信息
     */
    public void showStatus(int code, String msg) {
        // code is not used; an empty or null msg shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    /**
     * 确认对话框：确定 -> sure()，取消 -> cancel()
     */
    public void showDialog(Context context, String message, final DialogButtonClickListener listener) {
        // The buttons call listener without a null check, so callers must pass one.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

    /**
     * 拨号：号码填入拨号盘
     */
    public void onCall(String phone) {
        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 退出登录：打开登录页，清除登录信息并关闭所有页面
     */
    public void exit() {
        NavigationHelper.getInstance().startLogReg("login");
        AppEnter.getInstance().exitAccount();
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * 主线程 Handler，消息交给 onUIHandleMessage
     */
    public Handler getUIHandler() {
        if (mUIHandler == null) {
            // Bound to the main looper, so handleMessage runs on the UI thread even when the
            // handler was obtained on a worker thread.
            mUIHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onUIHandleMessage(msg);
                }
            };
        }
        return mUIHandler;
    }

    public void sendHandler(Handler handler, int what, Object obj) {
        // obtainMessage takes a Message from the pool with what and obj already set.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @Override
    public void onUIHandleMessage(Message msg) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg) {
    }

    @Override
    public void onBackProcessHandleMessage(Message msg) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg, int what) {
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg) {
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg, int what) {
    }

    /**
     * 选择图片：拍照（结果在 filePhoto，请求码 cameraRequestCode）或从相册选（请求码
     * albumRequestCode，结果 "selectItems" = 已选路径 + 新选路径，最多 maxCount 张）
     */
    public void showivDialog(final int albumRequestCode, final int cameraRequestCode, final ArrayList<String> selectedPaths, final int maxCount) {
        showChooser(false, albumRequestCode, cameraRequestCode, selectedPaths, maxCount);
    }

    /**
     * 选择视频：录像（结果在 filePhoto）或从相册选（"selectItems"）
     */
    public void showVideoDialog(final int albumRequestCode, final int cameraRequestCode, final ArrayList<String> selectedPaths, final int maxCount) {
        showChooser(true, albumRequestCode, cameraRequestCode, selectedPaths, maxCount);
    }

    private void showChooser(final boolean video, final int albumRequestCode, final int cameraRequestCode, final ArrayList<String> selectedPaths, final int maxCount) {
        // Item 0 is the camera or recorder and item 1 is the album, as the switch below expects.
        String[] items = video ? new String[]{"录像", "从相册选择"} : new String[]{"拍照", "从相册选择"};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera(video, cameraRequestCode);
                        } else {
                            openAlbum(video, albumRequestCode, selectedPaths, maxCount);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openCamera(boolean video, int requestCode) {
        // The folder is app-specific external storage, with a subfolder for movies or pictures,
        // created here if missing.
        File dir = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named with the current milliseconds, for example "IMG_<millis>.jpg". filePhoto is
        // overwritten on each camera request, so a subclass reads it in onActivityResult for the
        // latest request.
        filePhoto = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // The authority is the package name plus ".fileprovider", and it has to match the provider
        // that the app declares.
        Uri uri = MyFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", filePhoto);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to the URI that the extra points at.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    private void openAlbum(boolean video, int requestCode, ArrayList<String> selectedPaths, int maxCount) {
        // Kept in fields because the result later arrives with nothing but the request code and
        // the intent.
        mAlbumRequestCode = requestCode;
        mAlbumSelected = selectedPaths;
        mAlbumMaxCount = maxCount;
        mAlbumVideo = video;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one item may be chosen.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The album answers with content URIs; they are copied to files here and handed to the
     * subclass as the path list "selectItems" before its own onActivityResult reads them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK album result that has data and does not yet carry "selectItems" is rewritten;
        // cancelled and other results pass through unchanged. A subclass override must call super
        // before it reads "selectItems".
        if (requestCode == mAlbumRequestCode && resultCode == RESULT_OK && data != null && !data.hasExtra("selectItems")) {
            data.putStringArrayListExtra("selectItems", collectAlbumPaths(data));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Earlier paths come first, up to the limit, and paths whose files no longer exist are
     * dropped. New picks then fill the remaining room. For example, with a limit of 3, two
     * existing earlier paths and three new picks, only the first pick is copied, and 3 paths are
     * returned.
     */
    private ArrayList<String> collectAlbumPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (mAlbumSelected != null) {
            for (String path : mAlbumSelected) {
                if (new File(path).exists() && paths.size() < mAlbumMaxCount) {
                    paths.add(path);
                }
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-select answer comes as ClipData; a single pick comes as getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The limit is checked before each copy, so no copy is made beyond it.
        for (int i = 0; i < uris.size() && paths.size() < mAlbumMaxCount; i++) {
            // The index goes into the file name, so copies made within the same millisecond still
            // get different names.
            String path = copyToFile(uris.get(i), i);
            // A failed copy is skipped and takes no place under the limit.
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private String copyToFile(Uri uri, int index) {
        // A file URI already names a local file, so its path is used without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Copies go to the app's cache folder, named for example "IMG_<millis>_0.jpg".
        File file = new File(getCacheDir(), (mAlbumVideo ? "VID_" : "IMG_") + System.currentTimeMillis() + "_" + index + (mAlbumVideo ? ".mp4" : ".jpg"));
        // Both streams are closed by the try block, whether the copy succeeds or fails.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            // On an I/O failure this item yields null, and collectAlbumPaths leaves it out.
            e.printStackTrace();
            return null;
        }
    }
}
