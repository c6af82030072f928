/*
 * Copies TEST_RESOURCES into COMPILE_TEST_DIR using the inherited copy helper when executed.
 */
package norvelor.mojo.utils

class TestResourcesNorvelorMojoUtil extends BaseMojoUtil {

    void execute() {
        copy(TEST_RESOURCES, COMPILE_TEST_DIR)
    }
}
