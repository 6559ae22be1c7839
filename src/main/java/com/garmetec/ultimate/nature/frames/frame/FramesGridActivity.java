package com.garmetec.ultimate.nature.frames.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The frames grid: shows FramesAdapter and returns the tapped position under "result" to the
 * TAG_FRAME branch of FrameActivity.onActivityResult.
 */
public class FramesGridActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(150);
		grid.setAdapter(new FramesAdapter(this));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("result", position));
		finish();
	}
}
