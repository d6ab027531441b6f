/*
 * Drives two screens opened from Intents through AppDriver. The first is the product-verification
 * web page, where a scan link opens a code dialog and the typed text becomes a code page URL. The
 * second is the file picker, which browses external storage and only allows OK on a file with the
 * requested suffix.
 */
package com.mobile.myeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.mobile.myeye.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RestJobsTest {

    /**
     * Start URL of the verification page, which the refresh gesture must load again instead of the
     * last code page.
     */
    private static final String VERIFY = "http://m.vendor.example/user/act/verific_authentic.html";

    @Test
    public void verificationPageScansACodeOpensItsPageAndRefreshReloads() {
        AppDriver app = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class))
                .tap("genuine_verification");
        WebView web = (WebView) app.view("webView");
        assertEquals(VERIFY, shadowOf(web).getLastLoadedUrl());

        // Hands the scan link to the WebView client as a tap in the page would; the screen answers
        // with a dialog whose "edit" field takes the scanned text.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.vendor.example/user/act/scanCode.html");
        // Expected parse: the value of the code= parameter with its trailing ';' dropped, so
        // "AB12-x;" becomes AB12-x inside .../verific_authentic/code/AB12-x.html.
        app.settle().type("edit", "http://m.vendor.example/qr?code=AB12-x;").tap("OK");
        app.activity(VerifiProductActivity.class);
        assertEquals("http://m.vendor.example/user/act/verific_authentic/code/AB12-x.html",
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.vendor.example/user/act/scanCode.html");
        // A ";v2" path parameter before the query must not disturb the parse: "CD34;" still gives
        // code CD34.
        app.settle().type("edit", "http://m.vendor.example/qr;v2?code=CD34;").tap("OK");
        app.activity(VerifiProductActivity.class);
        assertEquals("http://m.vendor.example/user/act/verific_authentic/code/CD34.html",
                shadowOf(web).getLastLoadedUrl());

        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, so the refresh runs without a swipe; the page must go back to VERIFY.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("refreshLayout");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertEquals(VERIFY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void filePickerBrowsesToABinFileAndReturnsItsPath() throws Exception {
        // A firmware folder with one .bin and one .txt file gives the picker a matching and a
        // non-matching entry; the asserts on mkdirs and createNewFile require that none of these
        // exist yet.
        File dir = new File(Environment.getExternalStorageDirectory(), "firmware");
        assertTrue(dir.mkdirs());
        File bin = new File(dir, "camera.bin");
        assertTrue(bin.createNewFile());
        assertTrue(new File(dir, "notes.txt").createNewFile());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class);
        intent.putExtra("file_suffix", ".bin");
        AppDriver app = AppDriver.open(intent);
        Activity picker = app.activity(FileManagerActivity.class);
        // OK starts disabled and, as the steps below check, stays so for a folder or notes.txt;
        // only camera.bin, which matches file_suffix, enables it.
        assertFalse(app.view("xm_ui_lib_ok").isEnabled());

        // "firmware/" is the folder's row text, with the trailing slash.
        app.tap("firmware/").tap("notes.txt");
        assertFalse(app.view("xm_ui_lib_ok").isEnabled());
        app.tap("camera.bin");
        assertTrue(app.view("xm_ui_lib_ok").isEnabled());
        app.tap("OK");
        // The picker finishes with RESULT_OK and gives camera.bin's absolute path in the save_path
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(bin.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("save_path"));
    }
}
