/*
 * Reflects over R's nested classes and asks the app's resources for each field by name and type;
 * each name the package resolves must carry R's id, at least 180 must resolve, and every R.layout
 * field must resolve.
 */
package iq.edu.ouc.smartstudentportal.student

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourcesTest : AppTest() {

    /** Every resource that the committed R.java names and res defines has R.java's id in the package. */
    @Test
    fun committedIdsMatchThePackagedResources() {
        var defined = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                val packaged = app.resources.getIdentifier(field.name, type.simpleName, app.packageName)
                // getIdentifier gives 0 for a name it can't find, so such fields are skipped and
                // not counted.
                if (packaged == 0) continue
                assertEquals("R.${type.simpleName}.${field.name}", field.getInt(null), packaged)
                defined++
            }
        }
        assertTrue("$defined", defined >= 180)
        for (layout in R.layout::class.java.declaredFields) {
            assertTrue(layout.name, app.resources.getIdentifier(layout.name, "layout", app.packageName) != 0)
        }
    }
}
