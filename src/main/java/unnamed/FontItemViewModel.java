/*
 * Drives one row of a font list. From the font URL, the local file, the FontsDb table and the
 * saved fontType preference, it decides whether the font is missing, downloaded or in use, and
 * shows that on a bound button. Tapping applies a downloaded font, pauses a running download, or
 * starts one that reports progress and completion on the button. A long press offers deletion of a
 * downloaded font, and the button label doubles as the in-use state.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.belviren.reader.R;
import com.belviren.reader.bean.Fonts;
import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.core.utils.ToastHelper;
import com.belviren.reader.db.FontsDb;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.litepal.crud.DataSupport;

public class FontItemViewModel extends BaseViewModel {
    private final String tag = "FontsItemViewModel";

    public Fonts font;
    public BindingCommand downloadCommand;
    public BindingCommand longClickCommand;
    public Drawable coverDrawable;
    public ObservableField<String> buttonText;
    public ObservableField<Drawable> buttonBackground;
    public ObservableField<String> sizeText;
    /**
     * The value 0 means idle or paused, -1 means a download is running, and 1 means one has
     * finished.
     */
    public ObservableInt downloadState;
    public Boolean downloaded = false;

    /**
     * When the font URL is null, or no longer than the prefix, fileName stays null and fontPath
     * stays empty.
     */
    String fileName, fontPath = "";
    float sizeMb;


    public FontItemViewModel(@NonNull Context context, final Fonts font) {
        super(context);
        downloadState = new ObservableInt(0);
        buttonText = new ObservableField<>("免费下载");
        sizeText = new ObservableField<>("0.0M");
        buttonBackground = new ObservableField<>(context.getResources().getDrawable(R.drawable.btn_bg_rec_line));

        this.font = font;
        coverDrawable = ContextCompat.getDrawable(context, R.drawable.cover_default);

        //获取文件名
        String url = font.getFonturl();
        if (url != null && url.length() > "/resources/font/".length()) {
            // Drops as many leading characters as the prefix has, without checking that they match
            // it. For example, "/resources/font/abc.ttf" gives "abc.ttf".
            fileName = font.getFonturl().substring("/resources/font/".length(), font.getFonturl().length());
            fontPath = Constant.PATH_Font + "/" + fileName;

            File file = new File(fontPath);
            // The font counts as downloaded only when both the file and a matching FontsDb row
            // exist. Either one alone leaves the free-download label.
            if (file.exists() && file.isFile()) {
                //数据库查询，若存在，改downloaed = true
                List<FontsDb> fontsDbs = DataSupport.where("filename = ?", fileName).find(FontsDb.class);
                if (fontsDbs != null && fontsDbs.size() > 0) {
                    buttonText.set("立即使用");
                    downloaded = true;
                }
            }
            //设置使用字体
            if(PreferenceHelper.getInstance().getString("fontType", "").equals(fileName))
            {
                // Checked apart from downloaded, so a font named in the preference shows as in use
                // even if its file is gone.
                buttonText.set("正在使用");
                buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_sky));
            }
        }
        // Divides getSize by 1024 and rounds to two decimals. For example, 3000 gives 2.9296875,
        // then 292.96875 rounds to 293, so sizeMb is 2.93.
        sizeMb = Math.round(font.getSize() / 1024f * 100) / 100f;
        sizeText.set(sizeMb + "M");

        //判断是否存储于数据库
        downloadCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (downloaded) {
                    // Sends an empty string under this class's tag on RxBus, then marks this row
                    // in use and stores its file name as fontType.
                    RxBus.getDefault().send("", tag);
                    buttonText.set("正在使用");
                    buttonBackground.set(context.getResources().getDrawable(R.drawable.btn_bg_sky));

                    //保存字体选择到偏好设置
                    PreferenceHelper.getInstance().putString("fontType",fileName);
                } else {
                    if (downloadState.get() == -1) {
                        buttonText.set("已暂停");
                        // The cancel key must be the same base URL plus font URL that download was
                        // given.
                        DownloadManager.getInstance().cancel(RetrofitClient.baseUrl + font.getFonturl());
                        downloadState.set(0);
                    } else {
                        // Setting -1 before starting means a second tap while the download runs
                        // takes the pause branch.
                        downloadState.set(-1);

                        DownloadManager.getInstance().download(RetrofitClient.baseUrl + font.getFonturl(), new DownloadObserver() {
                            @Override
                            public void onNext(DownloadInfo value) {
                                super.onNext(value);
                                //注意显示的进度，当前为字节
                                int progressBytes = (int) value.getProgress();
                                // Multiplies in long so the product cannot overflow an int,
                                // divides down to megabytes, then divides by sizeMb. For example,
                                // 1,536,000 bytes gives 146 after the integer divisions, and 146 /
                                // 2.93 is about 49.8, shown as "49%".
                                buttonText.set((int) (progressBytes * 100L / 1024 / 1024 / sizeMb) + "%");
                            }

                            @Override
                            public void onComplete() {
                                // downloadInfo is inherited from DownloadObserver. When it is
                                // unset, nothing is saved and the state stays -1.
                                if (downloadInfo != null) {
                                    //存入数据库
                                    FontsDb fontsDb = new FontsDb();
                                    fontsDb.setFilename(fileName);
                                    fontsDb.save();

                                    buttonText.set("立即使用");
                                    downloadState.set(1);
                                    downloaded = true;
                                }
                            }
                        });
                    }
                }
            }
        });

        longClickCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                //找到本地文件进行删除
                if (downloaded) {
                    // The label is the only in-use test here, so deletion is offered just for
                    // downloaded fonts whose button does not read the in-use text.
                    if (buttonText.get().equals("正在使用")) {
                        ToastHelper.showToast("该字体正在使用中");
                    } else {
                        showLongClickDialog();
                    }
                }
            }
        });
    }

    private void showLongClickDialog() {
        final String[] longClickChoices = context.getResources()
                .getStringArray(R.array.recommend_item_long_click_choice_local);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first choice from the string array deletes. Every other index just
                // closes the dialog.
                switch (which) {
                    case 0:
                        deleteFont();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("是否删除该字体？")
                .setItems(longClickChoices, onClickListener)
                .setNegativeButton(null, null)
                .create().show();
    }

    /**
     * 删除本地字体文件及其数据库记录
     */

    private void deleteFont() {
        File file = new File(Constant.PATH_Font, fileName);
        // When the file is missing, only the flag is cleared, and the database row and the label
        // stay as they were.
        if (file.exists()) {
            //删除本地文件
            file.delete();

            //从数据库删除
            DataSupport.deleteAll(FontsDb.class, "filename = ?", fileName);

            //设置状态未下载
            downloaded = false;
            buttonText.set("免费下载");
        } else {
            downloaded = false;
        }
    }


}
