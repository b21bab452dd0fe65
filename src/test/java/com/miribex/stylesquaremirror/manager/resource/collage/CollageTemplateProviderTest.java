package com.miribex.stylesquaremirror.manager.resource.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import org.aurona.lib.collagelib.resource.collage.CollageItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CollageTemplateProviderTest {

    /**
     * The merged provider offers, for each photo count, templates with that many cells, each with
     * a thumbnail and the masks its cells name; a single photo also gets the template fitted to
     * its size. No count outside 1..9 has templates, and no template name comes twice.
     */
    @Test
    public void everyPhotoCountHasItsTemplates() {
        Context context = RuntimeEnvironment.getApplication();
        int[] expected = {0, 13, 25, 16, 25, 19, 13, 11, 10, 11, 0};
        Set<String> names = new HashSet<>();
        for (int count = 0; count <= 10; count++) {
            CollageTemplateProvider provider = count == 1
                    ? new CollageTemplateProvider(context, 1, 600, 400)
                    : new CollageTemplateProvider(context, count);
            assertEquals("photos: " + count, expected[count], provider.getCount());
            for (int i = 0; i < provider.getCount(); i++) {
                StyleImageRes template = provider.getTemplate(i);
                assertTrue(template.getName(), names.add(template.getName()));
                assertEquals(template.getName(), count, template.getItems().size());
                assertNotNull(template.getName(), template.getBitmap());
                for (CollageItem cell : template.getItems()) {
                    if (cell.getMaskName() != null) {
                        assertNotNull(cell.getMaskName(), cell.getMaskBitmap(context));
                    }
                }
            }
        }
        assertEquals(143, names.size());
        // Without the photo's size, the fitted template is left out.
        assertEquals(12, new CollageTemplateProvider(context, 1).getCount());
    }
}
