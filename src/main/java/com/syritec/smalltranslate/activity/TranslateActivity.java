/*
 * Translates typed text, or a recognised-speech result passed in the Intent, between two
 * selectable languages, and stores each result as a history row. translateContent signs and posts
 * the text, parses the first trans_result entry, shows it, then inserts a TranslationResult and
 * posts it on EventBus. The collect button toggles and persists that same row. A picker changes
 * the language codes used by the next request. Text-to-speech is set up in initView; its callbacks
 * and error messages pass through mainHandler into handle, which only writes them to the log.
 */
package com.syritec.smalltranslate.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.syritec.smalltranslate.bean.TranslateBean;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.db.DBManager;
import com.syritec.smalltranslate.listener.UiMessageListener;
import com.syritec.smalltranslate.utils.AutoCheck;
import com.syritec.smalltranslate.utils.Constants;
import com.syritec.smalltranslate.utils.InitConfig;
import com.syritec.smalltranslate.utils.LanguageUtils;
import com.syritec.smalltranslate.utils.MD5Utils;
import com.syritec.smalltranslate.utils.MainHandlerConstant;
import com.syritec.smalltranslate.utils.MySyntherizer;
import com.syritec.smalltranslate.utils.NonBlockSyntherizer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TranslateActivity extends BaseActivity implements MainHandlerConstant {

    @BindView(R.id.iv_back)
    ImageView ivBack;//返回

    @BindView(R.id.tv_initial)
    TextView tvInitial;//原始语言

    @BindView(R.id.tv_target)
    TextView tvTarget;//目标语言

    @BindView(R.id.et_translate)
    EditText etTranslate;//输入框

    @BindView(R.id.iv_voice)
    ImageView ivVoice;//朗读

    @BindView(R.id.iv_copy)
    ImageView ivCopy;//复制

    @BindView(R.id.iv_collect)
    ImageView ivCollect;//收藏

    @BindView(R.id.tv_eliminate)
    TextView tvEliminate;//清空输入

    @BindView(R.id.iv_delete)
    ImageView ivDelete;//删除内容

    @BindView(R.id.tv_translate)
    TextView tvTranslate;//翻译按钮

    @BindView(R.id.iv_close_keyboard)
    ImageView ivCloseKeyboard;//收起键盘

    @BindView(R.id.ll_translate_content)
    LinearLayout llTranslateContent;//翻译内容布局

    @BindView(R.id.tv_original)
    TextView tvOriginal;//原始内容

    @BindView(R.id.tv_translation)
    TextView tvTranslation;//翻译内容

    @BindView(R.id.ll_function)
    LinearLayout llFunction;//功能按钮

    /**
     * Static, so every instance shares it; initView reassigns it from DBManager.getInstance on
     * each launch.
     */
    protected static DBManager dbManager;//数据库

    /**
     * The row saved most recently on this screen; the collect button acts on it, and it stays null
     * until something has been saved.
     */
    private TranslationResult result;

    //语言转换操作
    private List<String> languages = new ArrayList<>();
    /**
     * These codes become the from/to request parameters and the stored form/to fields. initView
     * replaces both defaults with Intent extras, and the picker can change them afterwards.
     */
    private String initialLanguage = "zh";//原始语言
    private String targetLanguage = "en";//目标语言

    private Context mContext = this;

    private String TAG = "DAIPAN";
    protected String appId;

    protected String appKey;

    protected String secretKey;

    protected String sn;
    protected TtsMode ttsMode = TtsMode.ONLINE;
    protected MySyntherizer synthesizer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate;
    }

    @Override
    public void initView() {
        dbManager = DBManager.getInstance(this);
        // The display names that fill the picker; LanguageUtils.getLanguageCode turns a chosen
        // name back into a code.
        languages = LanguageUtils.getLanguages();
        // mainHandler is a field initialised during construction, so it already exists when
        // initialTts passes it on here.
        initialTts();

        String initial = getIntent().getStringExtra("tvInitial");
        String target = getIntent().getStringExtra("tvTarget");
        String initialLanguageText = getIntent().getStringExtra("initialLanguage");
        String targetLanguageText = getIntent().getStringExtra("targetLanguage");

        String asrResult = getIntent().getStringExtra("asrResult");
        String transResult = getIntent().getStringExtra("transResult");

        tvInitial.setText(initial);
        tvTarget.setText(target);
        // The extras replace the defaults unconditionally; when an extra is absent, the field
        // becomes null.
        initialLanguage = initialLanguageText;
        targetLanguage = targetLanguageText;

        // Only when both the recognised text and its translation are non-empty does the screen
        // show them and save a history row; otherwise it opens with an empty input.
        if (asrResult != null && !asrResult.equals("") && transResult != null && !transResult.equals("")) {
            llTranslateContent.setVisibility(View.VISIBLE);
            etTranslate.setText(asrResult);
            tvOriginal.setText(asrResult);
            tvTranslation.setText(transResult);

            List<TranslationResult> results = dbManager.queryResultList();
            result = new TranslationResult();
            // The id is the newest row's id plus one (the list is newest first); with rows 4 and 2
            // stored the new one gets id 5, so a deleted row cannot make it clash.
            result.setId(results.isEmpty() ? 1L : results.get(0).getId() + 1);
            result.setForm(initialLanguage);
            result.setTo(targetLanguage);
            result.setFormContent(asrResult);
            result.setToContent(transResult);
            result.setIsCollect(0);
            result.setTts("");
            // The row is inserted before it is posted, so subscribers receive the object that was
            // stored, id included.
            dbManager.insertTranslate(result);
            EventBus.getDefault().post(result);
        }
    }

    @Override
    public void bindView() {
        tvInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguageSwitch(0);
            }
        });

        tvTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguageSwitch(1);
            }
        });

        etTranslate.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the input holds at least one character.
                if (s.toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when a view has focus and that view has a window
                // token, which avoids passing a null token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        tvEliminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires afterTextChanged above, which hides ivDelete as well.
                etTranslate.setText("");
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTranslate.setText("");
            }
        });

        tvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateContent();
            }
        });

        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speak();
            }
        });

        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever the translation view shows, even when it is empty.
                cmb.setText(tvTranslation.getText());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isCollect between 0 and 1 on the last saved row, swaps the icon, and
                // writes the row back. Before anything has been translated or saved, the tap does
                // nothing.
                if (result != null) {
                    if (result.getIsCollect() == 0) {
                        result.setIsCollect(1);
                        ivCollect.setImageResource(R.mipmap.main_collect);
                    } else {
                        result.setIsCollect(0);
                        ivCollect.setImageResource(R.mipmap.main_cancel_collect);
                    }
                    dbManager.updateTranslation(result);
                }
            }
        });
    }

    /**
     * 翻译内容
     */
    private void translateContent() {
        String toTranslate = etTranslate.getText().toString();
        // Empty input sends no request and shows no message.
        if (toTranslate.length() > 0) {
            // Math.random() falls in [0,1), so (1 + r*9)*100000 falls in [100000,1000000) and the
            // cast truncates it to a six-digit number. For example, r = 0.5 gives 5.5*100000 =
            // 550000.
            String salt = String.valueOf((int) ((1 + Math.random() * 9) * 100000));
            // The sign is the MD5 of appid, query, salt and secret joined in that order. It must
            // be built from the same q and salt values that are sent below.
            String md5 = MD5Utils.encrypt(Constants.bdAppid + toTranslate + salt + Constants.bdAppSecret);
            OkHttpUtils
                    .post()
                    .url(Constants.bdUrl)
                    .addParams("q", toTranslate)
                    .addParams("from", initialLanguage)
                    .addParams("to", targetLanguage)
                    .addParams("appid", Constants.bdAppid)
                    .addParams("salt", salt)
                    .addParams("sign", md5)
                    .addParams("tts", "0")
                    .build()
                    .execute(new StringCallback() {
                        // A network failure or an error status leaves the screen unchanged and says so.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(mContext, "翻译失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Only trans_result is read from the parsed answer; any other fields
                            // are ignored here.
                            TranslateBean bean = new Gson().fromJson(response, TranslateBean.class);
                            // Only the first entry of trans_result is used; an empty or missing
                            // list (an error answer) leaves the screen and history unchanged and says so.
                            if (bean != null && bean.getTrans_result() != null && bean.getTrans_result().size() > 0) {
                                TranslateBean.ContentBean contentBean = bean.getTrans_result().get(0);
                                llTranslateContent.setVisibility(View.VISIBLE);
                                tvOriginal.setText(contentBean.getSrc());
                                tvTranslation.setText(contentBean.getDst());

                                // The history row stores the src and dst the service returned, not
                                // the raw input text.
                                List<TranslationResult> results = dbManager.queryResultList();
                                result = new TranslationResult();
                                // Same newest-id-plus-one scheme as in initView.
                                result.setId(results.isEmpty() ? 1L : results.get(0).getId() + 1);
                                result.setForm(initialLanguage);
                                result.setTo(targetLanguage);
                                result.setFormContent(contentBean.getSrc());
                                result.setToContent(contentBean.getDst());
                                result.setIsCollect(0);
                                result.setTts("");
                                dbManager.insertTranslate(result);
                                // Subscribers get the stored row, just as with the Intent path in
                                // initView.
                                EventBus.getDefault().post(result);
                            } else {
                                Toast.makeText(mContext, "翻译失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 打开语言选择器
     *
     * @param type 0：原始语言 1：目标语言
     */
    private void openLanguageSwitch(final int type) {
        //gone键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        OptionsPickerView initialPickerView = new OptionsPickerBuilder(TranslateActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same languages list handed to setPicker below, so the
                // selected position maps straight to a display name.
                String result = languages.get(options1);
                // type 0 changes the source side and any other value the target side; only the
                // matching label and code are updated.
                if (type == 0) {
                    tvInitial.setText(result);
                    initialLanguage = LanguageUtils.getLanguageCode(result);
                } else {
                    tvTarget.setText(result);
                    targetLanguage = LanguageUtils.getLanguageCode(result);
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择语言")
                .setSubCalSize(18)
                .setTitleSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(0xFFF4F4F4)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();

        // The item list is attached after build and before show; without it the picker has nothing
        // to display.
        initialPickerView.setPicker(languages);
        initialPickerView.show();
    }

    protected void initialTts() {
        // UiMessageListener receives synthesis callbacks and is given mainHandler, so it can pass
        // messages back to this activity.
        InitConfig config = getInitConfig(new UiMessageListener(mainHandler));
        // The synthesizer keeps the same mainHandler and is later used by speak.
        synthesizer = new NonBlockSyntherizer(this, config, mainHandler);
    }

    protected InitConfig getInitConfig(SpeechSynthesizerListener listener) {
        Map<String, String> params = getTtsParams();
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        // AutoCheck checks the config and reports back. A message with what 100 carries the
        // AutoCheck instance itself, and its debug text is read while holding that instance's
        // lock, then logged as a warning.
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        Log.w(TAG, message);
                    }
                }
            }
        });
        return initConfig;
    }

    protected Map<String, String> getTtsParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Every parameter is passed as a string: speaker "0", and "5" for volume, speed and pitch.
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5"); // 音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "5"); // 语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); // 语调
        return params;
    }

    /**
     * 合成的回调消息，此处仅仅输出日志
     *
     * @param msg 回调消息
     */
    protected void handle(Message msg) {
        int what = msg.what;
        // Only PRINT messages reach print, and so the log; every other what value is dropped.
        switch (what) {
            case PRINT: {
                print(msg);
                break;
            }
            default:
                break;
        }
    }


    /**
     * 开始合成
     */
    private void speak() {
        String text = tvTranslation.getText().toString();
        // With no translation shown there is nothing to read aloud, so the synthesizer is not
        // called.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int result = synthesizer.speak(text);
        // A non-zero return from speak is treated as an error and is logged twice: directly and
        // through mainHandler.
        checkResult(result, "speak");
    }

    /**
     * 合成结果出错时输出错误信息
     *
     * @param result         合成结果
     * @param method_name    调用的方法名
     */
    private void checkResult(int result, String method_name) {
        if (result != 0) {
            Log.i(TAG, "error code :" + result + " method:" + method_name);
            toPrint("error code :" + result + " method:" + method_name);
        }
    }

    protected void toPrint(String str) {
        // Only obj is filled in; what keeps whatever value the obtained Message starts with.
        Message msg = Message.obtain();
        msg.obj = str;
        mainHandler.sendMessage(msg);
    }

    private void print(Message msg) {
        String message = (String) msg.obj;
        if (message != null) {
            scrollLog(message);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * activity, normally the main thread, so handle runs on the UI thread.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handle(msg);
        }
    };

    /**
     * 输出日志
     *
     * @param message 需要输出的日志
     */
    private void scrollLog(String message) {
        // The message only goes to logcat under TAG; nothing is shown on screen.
        Log.i(TAG, message);
    }

    @Override
    protected void onDestroy() {
        // Only a log line is written here before the base class teardown.
        Log.i(TAG, "释放资源成功");
        super.onDestroy();
    }
}
