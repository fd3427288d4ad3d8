/*
 * Exercises the photo grid of the Camera helper on the hazard update screen and on the unit view
 * screen, then the print path from the document viewer to the print-service list. Each test starts
 * its screen directly with the extras its real caller passes, after the @Before login. Photo tests
 * tap the grid's last child, then a popup button, and answer the captured request with
 * receiveResult, playing the part of the system app. Grid child counts show whether a photo
 * joined, and each photo view's tag holds its local path or its server file uuid. Server effects
 * are checked through StubServer rows or a download from host.
 */
package com.zensalio.safetygovhn.commons;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ListView;

import com.zensalio.app.commons.print.PrintBean;
import com.zensalio.app.commons.print.PrintSupportListActivity;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.TaskPdfViewActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexViewActivity;
import com.zensalio.safetygovhn.ui.hd.HdNormalUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

/** Photos (take, choose, show, delete) as an edit and a view screen use the Camera helper, and printing a document. */
public class CameraPrintTest extends CommonsTestBase {

	@Before
	public void logIn() {
		loginOnline("admin", "admin123");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The hazard update screen (camera in edit mode), opened as a hazard list's long-press "update" opens it. */
	private HdNormalUpdateActivity hazard(String hduuid) {
		Intent intent = new Intent(app(), HdNormalUpdateActivity.class).putExtra("hduuid", hduuid)
				.putExtra("bundle_entuuid", "e003").putExtra("checkuuid", "");
		HdNormalUpdateActivity update = start(HdNormalUpdateActivity.class, intent);
		// The screen is returned only once its description shows the hazard's stored text, so
		// later steps act on a loaded form.
		waitText(update, R.id.et_hdDesc, "调压站缺少警示标识");
		return update;
	}

	private GridLayout grid(Activity a) {
		return (GridLayout) a.findViewById(R.id.camera_gridview);
	}

	/** Taps the camera button and one of its popup's buttons; returns the request that went to the system. */
	private Intent cameraButton(Activity a, int button) {
		// The camera button sits last in the grid; with no photos it is the only child, as the
		// first test asserts.
		grid(a).getChildAt(grid(a).getChildCount() - 1).performClick();
		// The popup is found as the latest one the application showed; button is its take-photo or
		// pick-photo id.
		shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		// Returns the intent started for a result, which the tests pass back to receiveResult as
		// the request.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	private File jpeg(File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Writes a real 64x48 JPEG so the file decodes as an image; 90 is only the compression
			// quality.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	@Test
	public void takenPhotoJoinsTheGrid() throws Exception {
		HdNormalUpdateActivity update = hazard("hd004");
		assertEquals(1, grid(update).getChildCount()); // the camera button
		Intent capture = cameraButton(update, R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the system camera writes the photo where it was asked to, then hands back RESULT_OK
		jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Data is null because the photo already sits at the EXTRA_OUTPUT path instead of being
		// returned in the result.
		shadowOf(update).receiveResult(capture, Activity.RESULT_OK, null);
		// Two children: the new photo and the camera button.
		waitUntil(() -> grid(update).getChildCount() == 2);
	}

	@Test
	public void savedPhotoIsKeptWithTheHazard() throws Exception {
		HdNormalUpdateActivity update = hazard("hd004");
		Intent capture = cameraButton(update, R.id.btn_take_photo);
		jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(update).receiveResult(capture, Activity.RESULT_OK, null);
		waitUntil(() -> grid(update).getChildCount() == 2);
		// Child 0 is the new photo, and its tag is read as a local file path; its bytes are kept
		// to compare with what the server later returns.
		byte[] sent = Files.readAllBytes(new File((String) grid(update).getChildAt(0).getTag()).toPath());
		// Selects the finish item as the options panel would, which saves the hazard; the test
		// then waits for the screen to finish.
		update.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_finish));
		waitUntil(update::isFinishing);
		// reopened, the hazard shows the photo the server kept, and the server hands its bytes back
		HdNormalUpdateActivity again = hazard("hd004");
		waitUntil(() -> grid(again).getChildCount() == 2);
		// After reopening, the photo's tag is the server file id rather than a local path, and
		// that id goes into the download query.
		String id = (String) grid(again).getChildAt(0).getTag();
		try (InputStream in = new URL(host + "/app/file/download.action?fileuuid=" + id).openStream()) {
			// Equal bytes show that the upload stored the JPEG unchanged.
			assertArrayEquals(sent, in.readAllBytes());
		}
	}

	@Test
	public void chosenPictureIsAddedButAnotherFileIsRefused() throws Exception {
		HdNormalUpdateActivity update = hazard("hd004");
		// A non-image file, chosen first to see it refused.
		File text = new File(app().getFilesDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("x".getBytes());
		}
		Intent choose = cameraButton(update, R.id.btn_pick_photo);
		assertEquals(Intent.ACTION_CHOOSER, choose.getAction());
		shadowOf(update).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		// The refusal shows as the compression-image toast, and the grid still holds only the
		// camera button.
		waitUntil(() -> update.getString(R.string.camera_photo_compression_image).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, grid(update).getChildCount());
		File picture = jpeg(new File(app().getFilesDir(), "site.jpg"));
		choose = cameraButton(update, R.id.btn_pick_photo);
		shadowOf(update).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitUntil(() -> grid(update).getChildCount() == 2);
	}

	@Test
	public void longPressDeletesAServerPhoto() {
		// a hazard recorded with a photo on the server
		StubServer.rows("hds").stream().filter(h -> "hd004".equals(h.getString("hdUuid"))).findFirst().get().put("imgUuids", "f0002");
		// Putting imgUuids on the hd004 row before opening makes the screen load one server photo,
		// f0002, ahead of the camera button.
		HdNormalUpdateActivity update = hazard("hd004");
		waitUntil(() -> grid(update).getChildCount() == 2);
		assertEquals("f0002", grid(update).getChildAt(0).getTag());
		// A long press asks for confirmation, and the positive button deletes the photo.
		grid(update).getChildAt(0).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> grid(update).getChildCount() == 1);
		// Only the untagged camera button remains, and the file row is gone from the server as
		// well.
		assertNull(grid(update).getChildAt(0).getTag());
		assertFalse(StubServer.rows("files").stream().anyMatch(f -> "f0002".equals(f.getString("fileuuid"))));
	}

	@Test
	public void viewScreenShowsTheUnitsPhoto() {
		Intent intent = new Intent(app(), DwdeptinfoIndexViewActivity.class).putExtra("uuid", "dw001");
		DwdeptinfoIndexViewActivity view = start(DwdeptinfoIndexViewActivity.class, intent);
		// A count of 1 with the photo f0001 at child 0 shows that the view screen's grid holds the
		// unit's one photo and no camera button.
		waitUntil(() -> grid(view).getChildCount() == 1);
		assertEquals("f0001", grid(view).getChildAt(0).getTag());
	}

	@Test
	public void documentPrintNeedsAnInstalledPrintService() {
		// a document's print button (FileCommon.docPrint) opens the viewer with these extras
		Intent intent = new Intent(app(), TaskPdfViewActivity.class).putExtra("file_uuid", "f-doc002").putExtra("showprint", true);
		TaskPdfViewActivity pdf = start(TaskPdfViewActivity.class, intent);
		waitUntil(() -> pdf.findViewById(R.id.pdfview).getVisibility() == View.VISIBLE); // downloaded
		// Print from the viewer starts the print-service list rather than printing itself.
		shadowOf(pdf).clickMenuItem(R.id.menu_print);
		Intent started = shadowOf(pdf).getNextStartedActivity();
		assertEquals(PrintSupportListActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent so the list gets the document's extras; the controller is
		// kept to pause and resume it later.
		ActivityController<PrintSupportListActivity> controller = Robolectric.buildActivity(PrintSupportListActivity.class, started).setup();
		PrintSupportListActivity print = controller.get();
		ListView services = (ListView) ((ViewGroup) print.findViewById(android.R.id.content)).getChildAt(0);
		// The two services come from the server's print list.
		waitUntil(() -> services.getAdapter().getCount() == 2);
		// the first service downloads from the stand-in that answered, the second has no download
		assertEquals(host + "/print/example.apk", ((PrintBean) services.getAdapter().getItem(0)).getApkurl());
		// The second service has no download url, so clicking it only shows the empty-url toast.
		services.performItemClick(null, 1, 1);
		assertEquals(print.getString(R.string.print_supportlist_emptyurl), ShadowToast.getTextOfLatestToast());

		// With no print-service package installed, print shows the uninstall-any toast and starts
		// nothing.
		shadowOf(print).clickMenuItem(R.id.menu_print);
		assertEquals(print.getString(R.string.print_supportlist_uninstallany), ShadowToast.getTextOfLatestToast());

		// Installs a package, then pauses and resumes the list so it checks again; print now sends
		// an ACTION_VIEW of type application/pdf.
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
