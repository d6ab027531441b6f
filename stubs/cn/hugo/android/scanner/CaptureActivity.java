// Stand-in for the QR-code scanner activity (a camera scanner library served by no registry):
// no camera here, so the code is typed into a field; OK returns it as the scanner does, result
// code 0 with the text under "core_result". The caller's purpose comes in the extra "QRcode".
package cn.hugo.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText codeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeField = new EditText(this);
        codeField.setId(android.R.id.edit);
        codeField.setHint("QR code");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0, new Intent().putExtra("core_result", codeField.getText().toString()));
                finish();
            }
        });
        layout.addView(codeField);
        layout.addView(ok);
        setContentView(layout);
    }
}
