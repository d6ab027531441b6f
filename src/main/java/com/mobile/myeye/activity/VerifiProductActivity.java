/*
 * Runs a web-based product authenticity check in a WebView with JavaScript on, starting at the
 * verify page. A navigation to the scan-code page is intercepted to open CaptureActivity for a QR
 * scan. The scan comes back in onActivityResult, where a code is cut out of the text, checked, and
 * loaded as a verify-by-code page in the same WebView. loadUrl switches the title and the
 * pull-to-refresh listener among three known pages, so a refresh reloads the page last opened
 * through it. The hardware back key and the title button walk the WebView history before leaving
 * the screen.
 */
package com.mobile.myeye.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.hugo.android.scanner.CaptureActivity;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseWebActivity;
import com.mobile.myeye.utils.TimeUtils;
import com.xm.xmsmarthome.vota.R;

public class VerifiProductActivity extends BaseWebActivity {

    /**
     * The three pages loadUrl recognizes; each has a refresh listener below that reloads it.
     */
    private String homeUrl = "http://www.vendor.example/index.php";
    private String TYPE_URL = "http://m.vendor.example/user/act/get_verific_type.html";
    private String verifyUrl = "http://m.vendor.example/user/act/verific_authentic.html";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.verifi_sequ);
        super.onCreateActivity(savedInstanceState);

        setTitleButton(true, 0);

        setTitleText(FunSDK.TS("genuine_verification"));

        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(verifyRefreshListener);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(verifyUrl);
        webView.setWebViewClient(new ProductWebViewClient());

        // Only a back key press is consumed, and only while the WebView has history; otherwise
        // false lets the activity handle the key, so back leaves the screen from the first page.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    private class ProductWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opening the scan page starts the QR scanner instead; returning true stops the
            // WebView from loading it, and request code 1 is the one onActivityResult handles.
            if (url != null
                    && url.contains("http://m.vendor.example/user/act/scanCode.html")) {
                Intent intent = new Intent(VerifiProductActivity.this,
                        CaptureActivity.class);
                intent.putExtra("QRcode",
                        "Verfition");
                startActivityForResult(intent, 1);

                return true;
            }
            // Other URLs go through loadUrl, which for the three known pages resets title and
            // refresh listener and loads the page; super's result then lets the WebView carry on
            // with the navigation itself.
            if (url != null)
                loadUrl(url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with showLoading in onPageStarted, so the loading indicator covers each page
            // load; JavaScript is switched on again for the view that loaded.
            view.getSettings().setJavaScriptEnabled(true);
            hideLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 1 with result code 0 and non-null data is handled; every result is still
        // passed to super at the end.
        if (data != null) {

            switch (requestCode) {
                case 1: {
                    switch (resultCode) {
                        case 0: {
                            String Code_URL = data.getStringExtra(
                                    "core_result");

                            if (Code_URL != null) {
                                // Takes the text between the first '=' and the next ';':
                                // "id=AB12;x" gives codeStart 2, codeEnd 7 and code "AB12". With
                                // no '=' after the first character, or no ';' after it, the whole
                                // result is validated as is.
                                int codeStart = Code_URL.indexOf("=");
                                int codeEnd = Code_URL.indexOf(";", codeStart);

                                if (codeStart > 0 && codeEnd > 0) {
                                    Code_URL = Code_URL.substring(
                                            codeStart + 1,
                                            codeEnd);
                                }

                                // A code accepted by TimeUtils.isValidCode is put into the
                                // verify-by-code page URL and loaded; otherwise a translated toast
                                // is shown and the current page stays.
                                if (TimeUtils.isValidCode(Code_URL)) {
                                    String codeUrl = "http://m.vendor.example/user/act/verific_authentic/code/"
                                            + Code_URL + ".html";

                                    webView.loadUrl(codeUrl);
                                } else {
                                    Toast.makeText(this, FunSDK.TS("code_verifition"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pull-to-refresh starts with this listener; loadUrl swaps among these three so refresh
     * reloads whichever known page was last opened through it.
     */
    SwipeRefreshLayout.OnRefreshListener verifyRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            webView.loadUrl(verifyUrl);
        }
    };

    SwipeRefreshLayout.OnRefreshListener homeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            webView.loadUrl(homeUrl);
        }
    };

    SwipeRefreshLayout.OnRefreshListener typeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            webView.loadUrl(TYPE_URL);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {

        // A URL matching none of the three only gets the colour and JavaScript settings here;
        // nothing is loaded, and the title and listener stay as they were.
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        webView.getSettings().setJavaScriptEnabled(true);

        if (homeUrl.equals(url)) {
            setTitleText(FunSDK.TS("xm_store"));
            webView.loadUrl(homeUrl);
            refreshLayout.setOnRefreshListener(homeRefreshListener);
        } else if (TYPE_URL.equals(url)) {
            setTitleText(FunSDK.TS("xm_store"));
            webView.loadUrl(TYPE_URL);
            refreshLayout.setOnRefreshListener(typeRefreshListener);
        } else if (verifyUrl.equals(url)) {
            setTitleText(FunSDK.TS("genuine_verification"));
            webView.loadUrl(verifyUrl);
            refreshLayout.setOnRefreshListener(verifyRefreshListener);
        }
    }

    @Override
    public void onIndexChanged(int btnId) {
        if (btnId == R.id.title_btn1) {

            // With history, the title button jumps to the verify page from any page other than the
            // verify page or a code verification result; on those pages, or with no history, it
            // closes the activity.
            if (webView.canGoBack()
                    && !verifyUrl.equals(webView.getUrl())
                    && !webView.getUrl().contains(
                    "m.vendor.example/user/act/verific_authentic")) {
                loadUrl(verifyUrl);
            } else {
                finish();
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // No SDK messages are handled here; 0 is returned for all.
        return 0;
    }

    @Override
    protected void onResume() {
        // Resumes and pauses the WebView together with the activity, so its processing follows the
        // screen's visibility.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
