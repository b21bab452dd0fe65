/*
 * Runs the online material store end to end under Robolectric against a local MaterialServer that
 * serves a temporary folder. The folder holds one group "New" with two template zips and their
 * icons, plus the group's icon. Most tests open the group list, then tap into the store grid,
 * download by tapping grid items and read installed templates back through
 * MaterialLoader.loadMaterials. Some then delete them in StoreManagerActivity. Other tests feed
 * JSON to MaterialLoader.parseMaterialList directly, and one uses a bare JDK HttpServer to
 * exercise a failed download. startServer and stopServer bracket every test, so each test gets a
 * fresh folder, a fresh server and a freshly set system property.
 */
package com.miribex.lib.fragmentonlinestore.activity;

import static com.miribex.stylesquaremirror.TestPhotos.openTemplatePicker;
import static com.miribex.stylesquaremirror.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;
import com.miribex.lib.fragmentonlinestore.material.MaterialLoader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.activity.FragmentMirrorActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import materialserver.MaterialServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineStoreTest {

    /**
     * TemporaryFolder makes a new root before each test and deletes it afterwards, so the test
     * that cuts N1.zip short or empties the folder leaves nothing behind for the next test.
     */
    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();

    private Application app;
    private MaterialServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The subfolder name becomes the group the screens show ("New"). Its zip stems become
        // items, and the first download is expected to get the unique name New_N1.
        File group = serverFolder.newFolder("New");
        writeTemplateZip(new File(group, "N1.zip"), Color.RED);
        writeTemplateZip(new File(group, "N2.zip"), Color.BLUE);
        writeFile(new File(group, "N1.png"), png(Color.RED));
        writeFile(new File(group, "N2.png"), png(Color.BLUE));
        writeFile(new File(serverFolder.getRoot(), "New.png"), png(Color.GREEN));
        // The port is given as 0, and the port actually in use is read back with getPort once
        // start has run.
        server = new MaterialServer(serverFolder.getRoot(), 0);
        server.start();
        // The server's address is published as the system property material.server. stopServer
        // clears it again so no later test sees a stale port.
        System.setProperty("material.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("material.server");
    }

    @Test
    public void downloadsATemplateAndTheManagerDeletesIt() throws Exception {
        OnlineStoreActivity store = openFirstGroup();
        GridView grid = store.findViewById(R.id.activity_store_grid_view);
        // There are two items, one for each zip in the group folder.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("New", ((TextView) store.findViewById(R.id.txt_group_name)).getText().toString());

        // Position 0 is N1. A null view is allowed by performItemClick, which is enough to fire
        // the grid's item listener.
        grid.performItemClick(null, 0, 0);
        // An installed item leaves the store grid, so the count dropping from 2 to 1 is what marks
        // the download as finished. waitFor polls until it does.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        List<MaterialRes> installed = installedMaterials();
        assertEquals(1, installed.size());
        MaterialRes template = installed.get(0);
        assertEquals("New_N1", template.getUniqueName());
        // The zip is unpacked into the content directory, which must hold the icon.pdata entry,
        // and the downloaded .zip next to it must be gone.
        assertTrue(new File(template.getContentFilePath(), "icon.pdata").isFile());
        assertFalse(new File(template.getContentFilePath() + ".zip").exists());
        // The installed template must also reach the editor's template picker as its last tab,
        // named "New", and opening that tab must list exactly one template.
        ViewGroup picker = openTemplatePicker(editorWithPhoto());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.horizontalListGroup)).getChildAt(0);
        View newTab = tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("New", ((TextView) newTab.findViewById(R.id.group_item_text_view)).getText().toString());
        newTab.performClick();
        assertEquals(1, ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.horizontalListLayer)).getChildAt(0)).getChildCount());

        // The manager lists the one installed template. Ticking it and pressing delete removes it,
        // shows the empty-state hint and hides the delete button.
        StoreManagerActivity manager = Robolectric.buildActivity(StoreManagerActivity.class).setup().get();
        GridView managerGrid = manager.findViewById(R.id.store_m_grid_view);
        assertEquals(1, managerGrid.getAdapter().getCount());
        managerGrid.performItemClick(null, 0, 0);
        manager.findViewById(R.id.store_m_del_button).performClick();
        assertTrue(installedMaterials().isEmpty());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.txt_no_material).getVisibility());
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.store_m_del_button).getVisibility());
    }

    @Test
    public void selectAllAfterTickingEveryTemplateByHandDeselects() throws Exception {
        OnlineStoreActivity store = openFirstGroup();
        GridView grid = store.findViewById(R.id.activity_store_grid_view);
        // Both taps use position 0 because each finished download shrinks the grid: N1 leaves
        // first, then N2 moves to position 0.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals(2, installedMaterials().size());

        StoreManagerActivity manager = Robolectric.buildActivity(StoreManagerActivity.class).setup().get();
        GridView managerGrid = manager.findViewById(R.id.store_m_grid_view);
        // Both templates are ticked by hand. Select-all pressed with everything already ticked
        // then unticks them all, so delete only shows the "please select" toast and both templates
        // stay.
        managerGrid.performItemClick(null, 0, 0);
        managerGrid.performItemClick(null, 1, 1);
        manager.findViewById(R.id.store_m_all_button).performClick();
        manager.findViewById(R.id.store_m_del_button).performClick();
        assertEquals(app.getString(com.miribex.libsquare.R.string.please_select), ShadowToast.getTextOfLatestToast());
        assertEquals(2, installedMaterials().size());

        // A second select-all ticks both, and delete then removes both.
        manager.findViewById(R.id.store_m_all_button).performClick();
        manager.findViewById(R.id.store_m_del_button).performClick();
        assertTrue(installedMaterials().isEmpty());
    }

    @Test
    public void groupScreenShowsItsEmptyStateForAnEmptyListAndAStoppedServer() throws Exception {
        // With the served folder emptied, the group list that comes back is empty. The hint must
        // appear and the loading dialog must be closed.
        deleteChildren(serverFolder.getRoot());
        OnlineGroupActivity empty = Robolectric.buildActivity(OnlineGroupActivity.class).setup().get();
        View hint = empty.findViewById(R.id.txt_no_material);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once the server is stopped the request cannot connect, and the screen must fall back to
        // the same empty state with no dialog left open.
        server.stop();
        OnlineGroupActivity offline = Robolectric.buildActivity(OnlineGroupActivity.class).setup().get();
        View offlineHint = offline.findViewById(R.id.txt_no_material);
        waitFor(() -> offlineHint.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadWithoutContentLengthClosesTheDialogAndInstallsNothing() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            // A response length of 0 makes the JDK server send a chunked body with no
            // Content-Length header. The body is only the two bytes 'P' and 'K'.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[] {'P', 'K'});
            }
        });
        chunked.start();
        try {
            String zipUrl = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/N9.zip";
            // The item's zip address points at the chunked server, so tapping the item downloads
            // from it.
            List<MaterialRes> items = MaterialLoader.parseMaterialList(app, listJson(
                    item("N9", "New", 1, zipUrl)), true);
            // The parsed list is put into StoreCache, and the store screen is built with no
            // intent, skipping the group screen.
            StoreCache.setItems(items);
            OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
            GridView grid = store.findViewById(R.id.activity_store_grid_view);

            grid.performItemClick(null, 0, 0);
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress dialog is open while the download runs and must close afterwards. The
            // failure toast must appear, the item must stay in the grid and nothing may be
            // installed.
            assertTrue(progress.isShowing());
            waitFor(() -> !progress.isShowing());
            assertEquals(app.getString(com.miribex.libsquare.R.string.download_failure), ShadowToast.getTextOfLatestToast());
            assertEquals(1, grid.getAdapter().getCount());
            assertTrue(installedMaterials().isEmpty());
        } finally {
            // This runs in finally so a failed assertion does not leave the server listening.
            // stop(0) waits no time for open exchanges.
            chunked.stop(0);
        }
    }

    @Test
    public void aDamagedDownloadIsReportedAndInstallsNothing() throws Exception {
        File zip = new File(serverFolder.getRoot(), "New/N1.zip");
        byte[] whole = Files.readAllBytes(zip.toPath());
        // N1.zip is cut to half its length, for example 1000 bytes down to 500. The server still
        // serves it, but it can no longer be unpacked.
        writeFile(zip, Arrays.copyOf(whole, whole.length / 2));
        OnlineStoreActivity store = openFirstGroup();
        GridView grid = store.findViewById(R.id.activity_store_grid_view);

        grid.performItemClick(null, 0, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(app.getString(com.miribex.libsquare.R.string.download_failure), ShadowToast.getTextOfLatestToast());
        // Both items stay in the grid because N1 failed and N2 was never tapped.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(installedMaterials().isEmpty());
    }

    @Test
    public void groupsThatShareAnOrderStayApart() {
        // All three items share group_order 6 but belong to two unique groups. Grouping must not
        // merge groups just because their order is equal.
        List<MaterialRes> items = MaterialLoader.parseMaterialList(app, listJson(
                item("A1", "GroupA", 6, "http://127.0.0.1/a1.zip") + ","
                        + item("A2", "GroupA", 6, "http://127.0.0.1/a2.zip") + ","
                        + item("B1", "GroupB", 6, "http://127.0.0.1/b1.zip")), false);

        List<MaterialGroupRes> groups = MaterialLoader.groupMaterials(items);
        assertEquals(2, groups.size());
        for (MaterialGroupRes group : groups) {
            // GroupA must hold its two items and GroupB its one.
            assertEquals(group.getUniqueGroupName().equals("GroupA") ? 2 : 1, group.getContentCount());
        }
    }

    /** The group screen as the template picker's "more" opens it, then a tap on its one row. */
    private OnlineStoreActivity openFirstGroup() throws InterruptedException {
        OnlineGroupActivity groups = Robolectric.buildActivity(OnlineGroupActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.activity_store_group_list_view);
        // The list loads asynchronously, so the helper waits until the adapter exists and holds
        // the single group.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A row is built straight from the adapter to read its texts. "+2" is the group's item
        // count.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New", ((TextView) row.findViewById(R.id.group_name)).getText().toString());
        assertEquals("+2", ((TextView) row.findViewById(R.id.material_contentCount)).getText().toString());

        // The tap on the row starts the store screen. That screen is then built from the captured
        // intent so it gets the same extras.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(OnlineStoreActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnlineStoreActivity.class, next).setup().get();
    }

    /** The editor started with a photo as the program starts it. */
    private FragmentMirrorActivity editorWithPhoto() throws IOException {
        // A 32x32 grey PNG is written to the app's files folder and passed as a file Uri under the
        // "PicturePath" extra.
        File photo = new File(app.getFilesDir(), "photo.png");
        writeFile(photo, png(Color.GRAY));
        Intent intent = new Intent(app, FragmentMirrorActivity.class).putExtra("PicturePath", Uri.fromFile(photo));
        return Robolectric.buildActivity(FragmentMirrorActivity.class, intent).setup().get();
    }

    /**
     * Only entries that report isValid count as installed, so any invalid records from
     * loadMaterials do not inflate the counts.
     */
    private List<MaterialRes> installedMaterials() {
        List<MaterialRes> valid = new ArrayList<MaterialRes>();
        for (MaterialRes material : MaterialLoader.loadMaterials(app)) {
            if (material.isValid()) {
                valid.add(material);
            }
        }
        return valid;
    }

    private static String listJson(String items) {
        // The caller passes item objects already joined with commas. They are placed inside the
        // data array of a status-1 envelope.
        return "{\"status\":1,\"utc\":1500000000,\"data\":[" + items + "]}";
    }

    private static String item(String name, String group, int groupOrder, String zipUrl) {
        // The name fills both content_name and unique_name_s. Both icon addresses are the zip
        // address plus ".png". groupOrder is used as group_id (as a string) and as group_order (as
        // a number).
        return "{\"content_name\":\"" + name + "\",\"fun_name\":\"fragment\","
                + "\"content_icon\":\"" + zipUrl + ".png\",\"content_zip\":\"" + zipUrl + "\","
                + "\"content_id\":\"1\",\"content_utc\":\"1500000000\",\"content_order\":1,"
                + "\"content_hot\":\"0\",\"content_min_version\":\"1\",\"unique_name_s\":\"" + name + "\","
                + "\"group_unique_name\":\"" + group + "\",\"group_id\":\"" + groupOrder + "\","
                + "\"group_name\":\"" + group + "\",\"group_order\":" + groupOrder + ","
                + "\"group_icon\":\"" + zipUrl + ".png\"}";
    }

    private static void writeTemplateZip(File zip, int color) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The zip holds a PuzzleInfo.xml whose frame points at mask.png, plus icon.pdata
            // holding a PNG in the given colour. The download test checks for icon.pdata after
            // unpacking.
            out.putNextEntry(new ZipEntry("PuzzleInfo.xml"));
            out.write("<puzzle><frame maskPath=\"mask.png\"/></puzzle>".getBytes(StandardCharsets.UTF_8));
            // putNextEntry closes the XML entry before the icon entry starts.
            out.putNextEntry(new ZipEntry("icon.pdata"));
            out.write(png(color));
            out.closeEntry();
        }
    }

    private static byte[] png(int color) {
        // Produces a 32x32 PNG of one solid colour. PNG is lossless, so the quality argument of
        // 100 does not change the output.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static void writeFile(File file, byte[] content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    private static void deleteChildren(File dir) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                // Subfolders are emptied first because File.delete does not remove a folder that
                // still has contents. The root folder itself is kept.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
