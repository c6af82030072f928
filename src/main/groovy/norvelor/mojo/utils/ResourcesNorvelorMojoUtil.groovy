/*
 * Copies RESOURCES into COMPILE_DIR, then the POM into META-INF beneath it.
 */
package norvelor.mojo.utils

class ResourcesNorvelorMojoUtil extends BaseMojoUtil {
    String buildDirectory

    void execute() {
        copy(RESOURCES, COMPILE_DIR)
        copyFile(POM, META_INF)
    }

    public static final def META_INF = "$COMPILE_DIR/META-INF"

}
