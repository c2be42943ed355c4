/*
 * Shows a single proceed button that opens the Login screen.
 */
package com.ai.ai_disc.Farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ai.ai_disc.Login;
import com.ai.ai_disc.R;

public class Proceed_Activity_Registeration extends androidx.appcompat.app.AppCompatActivity {

    Button proceedButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceed_registeration);

        proceedButton=(Button)findViewById(R.id.proceedButton);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this screen from the back stack, so pressing back from Login
                // does not return here.
                startActivity(new Intent(Proceed_Activity_Registeration.this, Login.class));
                Proceed_Activity_Registeration.this.finish();
            }
        });


    }
}
