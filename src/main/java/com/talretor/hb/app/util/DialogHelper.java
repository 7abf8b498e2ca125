package com.talretor.hb.app.util;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.talretor.hb.app.ui.view.LoadingDialog;

/**
 * 对话框工具类.
 */
public class DialogHelper {

    /**
     * 显示输入提示框.
     *
     * @param context     上下文.
     * @param handler     处理句柄.
     * @param hintTitle   提示标题.
     * @param defaultMesg 默认值.
     * @param inputType   输入类型,同时作为确认时发送的消息编号.
     * @return 输入提示框.
     */
    public static LoadingDialog showInputDialog(Context context, Handler handler, String hintTitle, String defaultMesg,
                                                int inputType) {

        final LoadingDialog dialog = new LoadingDialog(context);

        dialog.setupHeader();
        dialog.setupFooter();

        EditText editText = dialog.showEditText();

        // 4097 时只允许输入最多12位数字.
        if (inputType == 4097) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (hintTitle != null && !"".equals(hintTitle)) {
            dialog.setTitleGravity(Gravity.CENTER);
            dialog.setTitle(hintTitle);
        }

        if (defaultMesg != null && !"".equals(defaultMesg)) {
            editText.setText(defaultMesg);
            editText.setSelection(defaultMesg.length());
        }

        dialog.setPositiveListener(new InputConfirmListener(editText, context, inputType, handler, dialog));
        dialog.setNegativeListener(new DismissClickListener(dialog));

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            final WindowManager.BadTokenException bte = e;
            bte.printStackTrace();
        }
        return dialog;

    }

    /**
     * 显示确认提示框.
     *
     * @param context   上下文.
     * @param handler   处理句柄.
     * @param hintTitle 提示标题.
     * @param dialogMsg 提示信息.
     * @param okWhat    点击ok动作.
     * @param cancelWhat    cancel动作.
     * @return 确认提示框.
     */
    public static LoadingDialog showConfirmDialog(Context context, Handler handler, String hintTitle, String dialogMsg,
                                                  int okWhat, int cancelWhat) {
        return showDialog(context, handler, hintTitle, dialogMsg, null, null, okWhat, cancelWhat);
    }


    /**
     * 显示确认提示框.
     *
     * @param context     上下文.
     * @param handler     处理句柄.
     * @param hintTitle   提示标题.
     * @param dialogMsg   提示信息.
     * @param okBtnTxt    Ok按钮文字.
     * @param okWhat      点击ok动作.
     * @return 指定提示框.
     */
    public static LoadingDialog showTwoChoiceDialog(Context context, Handler handler, String hintTitle,
                                             String dialogMsg, String okBtnTxt, int okWhat) {
        return showDialog(context, handler, hintTitle, dialogMsg, okBtnTxt, null, okWhat, -1);
    }


    /**
     * 显示指定提示框(支持自定义按钮文字).
     *
     * @param context       上下文.
     * @param handler       处理句柄.
     * @param hintTitle     提示标题.
     * @param dialogMsg     提示信息.
     * @param okBtnTxt      Ok按钮文字.
     * @param cancelBtnTxt  取消按钮文字.
     * @param okWhat       点击ok动作.
     * @param cancelWhat   点击cancel动作.
     * @return 指定提示框.
     */
    public static LoadingDialog showDialog(Context context, Handler handler, String hintTitle, String dialogMsg,
                                           String okBtnTxt, String cancelBtnTxt, int okWhat,
                                           int cancelWhat) {
        return showDialogWithData(context, handler, hintTitle, dialogMsg, okBtnTxt, cancelBtnTxt, okWhat, cancelWhat, null);
    }

    /**
     * 显示指定提示框(支持返回点击按钮对应的数据).
     *
     * @param context       上下文.
     * @param handler       处理句柄.
     * @param hintTitle     提示标题.
     * @param dialogMsg     提示信息.
     * @param okBtnTxt      Ok按钮文字.
     * @param cancelBtnTxt  取消按钮文字.
     * @param okWhat       点击ok动作.
     * @param cancelWhat   点击cancel动作.
     * @param data          返回的相关数据.
     * @return 指定提示框.
     */
    public static LoadingDialog showDialogWithData(Context context, Handler handler, String hintTitle, String dialogMsg,
                                                   String okBtnTxt, String cancelBtnTxt, int okWhat,
                                                   int cancelWhat, Object data) {

        LoadingDialog dialog = new LoadingDialog(context);

        dialog.setupHeader();
        dialog.setupFooter();

        dialog.setMessage(dialogMsg);

        if (hintTitle != null && !"".equals(hintTitle)) {
            dialog.setTitleGravity(Gravity.CENTER);
            dialog.setTitle(hintTitle);
        }

        if (okBtnTxt != null && !"".equals(okBtnTxt)) {
            dialog.setPositiveText(okBtnTxt);
        }
        if (cancelBtnTxt != null && !"".equals(cancelBtnTxt)) {
            dialog.setNegativeText(cancelBtnTxt);
        }

        if (handler == null && okWhat == -1 && cancelWhat == -1) {
            dialog.showMessageOnly();
        } else {
            if (okWhat != -1) {
                dialog.setPositiveListener(new ConfirmClickListener(handler, okWhat, dialog, data));
            } else {
                dialog.hidePositiveButton();
            }

            if (cancelWhat != -1) {
                dialog.setNegativeListener(new CancelClickListener(handler, cancelWhat, dialog));
            } else {
                dialog.hideNegativeButton();
            }
        }

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            final WindowManager.BadTokenException bte = e;
            bte.printStackTrace();
        }

        return dialog;

    }


    public static LoadingDialog showListDialog(Context context, Handler handler, String title, String[] data, int messageWhat) {
        return showListDialogWithData(context, handler, title, data, messageWhat, null);
    }

    /**
     * 显示列表选择框(支持返回点击position位置时的数据).
     *
     * @param context     上下文.
     * @param handler     处理句柄.
     * @param title       标题.
     * @param data        数据源.
     * @param messageWhat 点击时动作.
     * @param dataObj     返回的相关数据.
     * @return 列表选择框.
     */
    public static LoadingDialog showListDialogWithData(Context context, Handler handler, String title, String[] data, int messageWhat, Object dataObj) {

        LoadingDialog dialog = new LoadingDialog(context);

        dialog.setCanceledOnTouchOutside(true);
        dialog.showMessageOnly();
        dialog.setupHeader();
        dialog.setupFooter();

        if (title != null && !"".equals(title)) {
            dialog.setTitleGravity(Gravity.LEFT);
            dialog.setTitle(title);
        }

        ListView listView = dialog.showListView();

        //设置adapter.
        listView.setAdapter(new ChoiceListAdapter(context, data, false));
        listView.setOnItemClickListener(new ListItemClickListener(messageWhat, dataObj, handler, dialog));

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            final WindowManager.BadTokenException bte = e;
            bte.printStackTrace();
        }

        return dialog;

    }

    /**
     * 显示自定义UI提示框.
     *
     * @param context        上下文.
     * @param handler        处理句柄.
     * @param hideHeaderIcon true表示隐藏头部图片.
     * @param hideFooter     true表示隐藏底部.
     * @param hintTitle      提示标题.
     * @param dialogMsg      提示信息.
     * @param okBtnText      ok按钮文字.
     * @param cancelBtnText  cancel按钮文字.
     * @param okWhat        ok点击动作.
     * @param cancelWhat    cancel点击动作.
     * @param showTopCancel  true表示显示顶部取消按钮.
     * @param cancelable     传给对话框构造方法的标志.
     * @return 自定义UI提示框.
     */
    public static LoadingDialog showCustomDialog(Context context, Handler handler, boolean hideHeaderIcon,
                                                 boolean hideFooter, String hintTitle, String dialogMsg,
                                                 String okBtnText, String cancelBtnText, int okWhat, int cancelWhat,
                                                 boolean showTopCancel, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, cancelable);

        dialog.setMessage(dialogMsg);

        if (!hideHeaderIcon) {
            dialog.setupHeader();
        }

        if (!hideFooter) {
            dialog.setupFooter();
        }

        if (hintTitle != null && !"".equals(hintTitle)) {
            dialog.setTitleGravity(Gravity.CENTER);
            dialog.setTitle(hintTitle);
        } else {
            dialog.hideTitle();
        }

        if (okBtnText != null && !"".equals(okBtnText)) {
            dialog.setPositiveText(okBtnText);
        }
        if (cancelBtnText != null && !"".equals(cancelBtnText)) {
            dialog.setNegativeText(cancelBtnText);
        }

        if (handler == null && okWhat == -1 && cancelWhat == -1) {
            dialog.showMessageOnly();
        } else {
            if (okWhat != -1) {
                dialog.setPositiveListener(new MessageClickListener(handler, okWhat, dialog));
            } else {
                dialog.hidePositiveButton();
            }

            if (cancelWhat != -1) {
                dialog.setNegativeListener(new MessageClickListenerAlt(handler, cancelWhat, dialog));
            } else {
                dialog.hideNegativeButton();
            }
        }

        //显示顶部cancel示意按钮.
        if (showTopCancel) {
            dialog.showTopCancel();
        }

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            final WindowManager.BadTokenException bte = e;
            bte.printStackTrace();
        }

        return dialog;
    }

    /**
     * 显示提示信息.
     *
     * @param ctx 上下文.
     * @param msg 信息.
     * @return 对话框.
     */
    public static LoadingDialog showMessage(Context ctx, String msg) {
        return showDialog(ctx, null, null, msg, null, null, -1, -2);
    }

    /**
     * 显示带标题的提示信息.
     *
     * @param ctx     上下文.
     * @param title   标题.
     * @param msg     消息.
     * @param okWhat  点击ok动作.
     * @return 带标题的提示框.
     */
    public static LoadingDialog showTitledDialog(Context ctx, String title, String msg, int okWhat) {
        return showDialog(ctx, null, title, msg, null, null, okWhat, -1);
    }

    /**
     * 显示带标题及自定义ok按钮文字的信息提示框.
     *
     * @param ctx        上下文.
     * @param title      标题.
     * @param msg        提示信息.
     * @param okBtnTxt   ok按钮文字.
     * @param submitWhat 提交按钮动作.
     * @return 信息提示框.
     */
    public static LoadingDialog showTitledDialogWithOkText(Context ctx, String title, String msg,
                                                           String okBtnTxt, int submitWhat) {
        return showDialog(ctx, null, title, msg, okBtnTxt, null, submitWhat, -1);
    }

    /**
     * 显示加载对话框.
     *
     * @param ctx            上下文.
     * @param hideHeaderIcon true表示隐藏头部信息.
     * @param hideFooter     true表示隐藏底部按钮.
     * @param msg            提示信息.
     * @return 加载对话框.
     */
    public static LoadingDialog showLoadingDialog(Context ctx, boolean hideHeaderIcon, boolean hideFooter,
                                                  String msg) {
        return showCustomDialog(ctx, null, hideHeaderIcon, hideFooter, null, msg, null, null, -1, -1, false, false);
    }

    /**
     * 退出隐藏对话框.
     *
     * @param dialog 对话框实例.
     */
    public static void dismissDialog(LoadingDialog dialog) {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示带顶部取消按钮的提示框.
     *
     * @param ctx 上下文.
     * @param msg 提示信息.
     * @return 提示框.
     */
    public static LoadingDialog showPersistentDialog(Context ctx, String msg) {
        return showCustomDialog(ctx, null, true, false, null, msg, null, null, -1, -1, true, true);
    }

}
