package com.zensalio.safetygovhn.partk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.print.PrintSupportListActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Photos (take, show, delete) as the edit and view screens use the Camera helper, and printing. */
public class CameraPrintTest extends PartKBase {

	/** An edit screen's photo grid: the Camera helper in edit mode, as EcEditActivity builds it. */
	private GridLayout editGrid(Activity host) {
		GridLayout grid = new GridLayout(host);
		host.setContentView(grid);
		return grid;
	}

	@Test
	public void takenPhotoJoinsTheGridAndTheUpload() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GridLayout grid = editGrid(host);
		Camera camera = new Camera(host, grid, false);
		assertEquals(1, grid.getChildCount()); // the camera button

		grid.getChildAt(0).performClick();
		PopupWindow pop = shadowOf((Application) app()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// the system camera writes the photo where it was asked to, then hands back RESULT_OK
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		camera.onActivityResult(1, Activity.RESULT_OK, null);
		waitUntil(() -> grid.getChildCount() == 2);
		assertEquals(1, camera.getFormFile().length);
	}

	@Test
	public void chosenPictureIsAddedButAnotherFileIsRefused() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GridLayout grid = editGrid(host);
		Camera camera = new Camera(host, grid, false);
		File text = new File(app().getFilesDir(), "notes.txt");
		File picture = new File(app().getFilesDir(), "site.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("x".getBytes());
		}

		grid.getChildAt(0).performClick();
		shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivityForResult().intent.getAction());

		camera.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		waitUntil(() -> host.getString(R.string.camera_photo_compression_image).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, grid.getChildCount());
		camera.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitUntil(() -> grid.getChildCount() == 2);
	}

	@Test
	public void viewScreenShowsTheUnitsPhoto() {
		signIn();
		Intent intent = new Intent(app(), DwdeptinfoIndexViewActivity.class).putExtra("uuid", "dw001");
		DwdeptinfoIndexViewActivity view = start(DwdeptinfoIndexViewActivity.class, intent);
		GridLayout grid = (GridLayout) view.findViewById(R.id.camera_gridview);
		waitUntil(() -> grid.getChildCount() == 1);
		assertEquals("f0001", grid.getChildAt(0).getTag());
	}

	@Test
	public void longPressDeletesAServerPhoto() {
		signIn();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GridLayout grid = editGrid(host);
		Camera camera = new Camera(host, grid, false);
		camera.showImage("f0002", "f0002");
		assertEquals(2, grid.getChildCount());

		grid.getChildAt(0).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> grid.getChildCount() == 1);
		assertNull(grid.getChildAt(0).getTag());
		assertFalse(StubServer.rows("files").stream().anyMatch(f -> "f0002".equals(f.getString("fileuuid"))));
	}

	@Test
	public void printNeedsAnInstalledPrintService() throws Exception {
		signIn();
		File pdf = new File(app().getFilesDir(), "doc.pdf");
		try (FileOutputStream out = new FileOutputStream(pdf)) {
			out.write("%PDF-1.4".getBytes());
		}
		ActivityController<PrintSupportListActivity> controller = Robolectric.buildActivity(PrintSupportListActivity.class,
				new Intent(app(), PrintSupportListActivity.class).putExtra(PrintSupportListActivity.BUNDLE_PDFPATH, pdf.getPath()))
				.setup();
		PrintSupportListActivity print = controller.get();
		ListView services = (ListView) ((ViewGroup) print.findViewById(android.R.id.content)).getChildAt(0);
		waitUntil(() -> services.getAdapter().getCount() == 2);

		shadowOf(print).clickMenuItem(R.id.menu_print);
		assertEquals(print.getString(R.string.print_supportlist_uninstallany), ShadowToast.getTextOfLatestToast());

		PackageInfo service = new PackageInfo();
		service.packageName = "com.example.printservice";
		shadowOf(print.getPackageManager()).installPackage(service);
		controller.pause().resume();
		shadowOf(print).clickMenuItem(R.id.menu_print);
		Intent sent = shadowOf(print).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("application/pdf", sent.getType());
	}
}
