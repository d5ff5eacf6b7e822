/*
 * Screen that shows the acticity_annular layout and opens PieChartActivity from showPieChart.
 */
package cn.rennolor.zaji.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.detail.PieChartActivity;

public class AnnularActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_annular);
    }

    /**
     * Takes a View to match the XML onClick handler signature; the view is unused.
     */
    public void showPieChart(View view){
        startActivity(new Intent(this, PieChartActivity.class));
    }
}
