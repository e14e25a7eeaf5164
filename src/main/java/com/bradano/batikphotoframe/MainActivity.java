/*
 * Holds one Batik settings object that every picker and slider edits; after each edit, refresh
 * rebuilds the preview through Penatik.createBatik from the picked photo. The photo comes back
 * from the system picker in onActivityResult and is stored at 500x500. The shape and motif dialogs
 * list asset thumbnails, the effect dialog shows the photo run through each effect, and the frame
 * dialog lists plain names. Until a photo exists, refresh draws nothing and result stays null, so
 * save and the effect picker only warn.
 */
package com.bradano.batikphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The editor. The user picks a photo, a shape, a motif, a photo effect and a frame effect; every
 * change redraws the preview through Penatik, and save writes it into the "bradano batik" folder
 * that CollectionActivity lists.
 */
public class MainActivity extends Activity {
	/**
	 * Request code that onActivityResult checks to recognise the answer to the photo picker.
	 */
	private static final int REQ_PHOTO = 1;
	/**
	 * The effect dialog builds its thumbnails in this order, so the clicked position indexes
	 * straight back into this array.
	 */
	private static final String[] EFFECTS = {EfekPhoto.NORMAL, EfekPhoto.GREYSCALE, EfekPhoto.INVERT,
			EfekPhoto.INVERT_BW, EfekPhoto.SEPIA_RED, EfekPhoto.SEPIA_BLUE, EfekPhoto.SEPIA_YELLOW,
			EfekPhoto.NOISE_BLACK, EfekPhoto.NOISE_COLOR, EfekPhoto.CONTRAS, EfekPhoto.EMBOSS,
			EfekPhoto.SWAP_COLOR, EfekPhoto.POLAROID, EfekPhoto.SKETCH, EfekPhoto.WARM_RED,
			EfekPhoto.WARM_GREEN, EfekPhoto.WARM_BLUE, EfekPhoto.TINT, EfekPhoto.COLOR_MIXER};
	/**
	 * Shown as plain strings in the frame dialog; the clicked position picks the name stored in
	 * batik.efekFrame.
	 */
	private static final String[] FRAMES = {Penatik.NORMAL, Penatik.SHADOW, Penatik.GLOW, Penatik.BLUR,
			Penatik.COLOR_TRANSPARENT};
	/**
	 * The settings that every handler writes and refresh reads; it starts at Batik's defaults, so
	 * a freshly picked photo is already framed.
	 */
	private Batik batik = new Batik();
	/**
	 * The picked photo at 500x500; null until a pick succeeds, which makes refresh and
	 * chooseEffect do nothing but wait or warn.
	 */
	private Bitmap photo;
	/**
	 * The last drawn preview and what save writes; a new bitmap on every refresh.
	 */
	private Bitmap result;
	private ImageView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		// With the orientation locked, turning the device does not recreate the activity, which
		// would drop photo and result, since neither is kept in the saved state.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		preview = (ImageView) findViewById(R.id.previewImageView);

		findViewById(R.id.photoBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any app that offers images may answer; the Uri comes back to onActivityResult
				// under REQ_PHOTO.
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(Intent.createChooser(pick, getString(R.string.photo)), REQ_PHOTO);
			}
		});
		findViewById(R.id.shapeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAsset("shape/big", false);
			}
		});
		findViewById(R.id.motifBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAsset("motif/big", true);
			}
		});
		findViewById(R.id.effectBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseEffect();
			}
		});
		findViewById(R.id.frameBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this).setTitle(R.string.frame)
						.setItems(FRAMES, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Storing the choice works before a photo exists too; refresh then
								// skips, and the name takes effect on the first pick.
								batik.efekFrame = FRAMES[which];
								refresh();
							}
						}).create().show();
			}
		});
		findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		// Red, green and blue act under COLOR MIXER only; brightness acts under every effect.
		SeekBar.OnSeekBarChangeListener slider = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// One listener serves all four bars, told apart by id; every id that is not
				// brightness, red or green falls to blue, so a bar added to the loop below needs
				// its own branch.
				if (bar.getId() == R.id.brightnessBar) {
					batik.brightness = progress;
				} else if (bar.getId() == R.id.redBar) {
					batik.red = progress;
				} else if (bar.getId() == R.id.greenBar) {
					batik.green = progress;
				} else {
					batik.blue = progress;
				}
				// Redraws on every change, including setProgress from code, because fromUser is
				// not checked.
				refresh();
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		for (int id : new int[] {R.id.brightnessBar, R.id.redBar, R.id.greenBar, R.id.blueBar}) {
			((SeekBar) findViewById(id)).setOnSeekBarChangeListener(slider);
		}
	}

	/**
	 * The photo is scaled to 500x500, the size of Penatik's result, so it covers every shape.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns RESULT_CANCELED or no data and leaves the current photo and
		// preview as they were.
		if (requestCode == REQ_PHOTO && resultCode == RESULT_OK && data != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap picked = BitmapFactory.decodeStream(in);
				in.close();
				// Scaled without keeping the aspect ratio: a 1000x500 photo is squeezed to half
				// its width and kept at full height.
				photo = Bitmap.createScaledBitmap(picked, 500, 500, true);
				refresh();
			} catch (IOException e) {
				// An unreadable Uri keeps the previous photo and reuses the no-photo warning.
				HelperUI.setWarningMessage(getString(R.string.warning_no_photo), this);
			}
		}
	}

	/**
	 * Lists the files of an assets folder; the choice, without its extension, becomes the motif or
	 * the shape.
	 */
	private void chooseAsset(final String folder, final boolean motif) {
		final ArrayList<GridItem> items = new ArrayList<>();
		try {
			// The dialog's positions follow this listing order, which is why the click handler
			// indexes back into items.
			for (String name : getAssets().list(folder)) {
				GridItem item = new GridItem();
				// Every asset is decoded at full size and shrunk to an 80x80 thumbnail each time
				// the dialog opens.
				item.gbr = Bitmap.createScaledBitmap(BitmapEncoder.getAssetBitmap(this, folder + "/" + name), 80, 80, true);
				item.fileName = name;
				items.add(item);
			}
		} catch (IOException e) {
			// A folder that cannot be listed shows no dialog at all.
			return;
		}
		showChoices(motif ? R.string.motif : R.string.shape, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = items.get(which).fileName;
				// Drops the extension, e.g. "diamond.png" becomes "diamond", the form Batik
				// stores.
				name = name.substring(0, name.lastIndexOf('.'));
				if (motif) {
					batik.motif = name;
				} else {
					batik.shape = name;
				}
				refresh();
			}
		});
	}

	private void chooseEffect() {
		// Thumbnails need the photo, so without one there is only a warning and no dialog.
		if (photo == null) {
			HelperUI.setWarningMessage(getString(R.string.warning_no_photo), this);
			return;
		}
		// One 80x80 copy feeds all effect thumbnails, far cheaper than filtering the 500x500 photo
		// once per effect.
		Bitmap small = Bitmap.createScaledBitmap(photo, 80, 80, true);
		ArrayList<GridItem> items = new ArrayList<>();
		for (String effect : EFFECTS) {
			GridItem item = new GridItem();
			item.gbr = EfekPhoto.getPhotoEffect(small, effect);
			item.fileName = effect;
			items.add(item);
		}
		showChoices(R.string.effect, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				batik.efekPhoto = EFFECTS[which];
				refresh();
			}
		});
	}

	private void showChoices(int title, ArrayList<GridItem> items, DialogInterface.OnClickListener listener) {
		GridViewAdapter adapter = new GridViewAdapter(this, R.layout.grid_item_layout, items);
		new AlertDialog.Builder(this).setTitle(title).setAdapter(adapter, listener).create().show();
	}

	private void refresh() {
		if (photo != null) {
			// Always starts from the untouched photo, so switching effects replaces the previous
			// one instead of stacking on it.
			result = Penatik.createBatik(this, photo, batik);
			preview.setImageBitmap(result);
		}
	}

	private void save() {
		// Null until the first refresh with a photo, i.e. until a photo was picked.
		if (result == null) {
			HelperUI.setWarningMessage(getString(R.string.warning_no_photo), this);
			return;
		}
		File folder = new File(Environment.getExternalStorageDirectory(), "bradano batik");
		// The return value is ignored; if the folder cannot be made, opening the file throws and
		// the not-saved toast appears.
		folder.mkdirs();
		// The name ends in ".jpg" so the collection screen lists it; the millisecond timestamp
		// keeps successive saves apart.
		File file = new File(folder, "batik_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90; JPEG has no alpha channel, so any transparency in the result is
			// lost.
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, getString(R.string.saved) + " " + file.getName(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, R.string.not_saved, Toast.LENGTH_SHORT).show();
		}
	}
}
