/*
 * Compiles the test Groovy code into COMPILE_TEST_DIR through the inherited compileGroovyCode
 * helper when executed.
 */
package norvelor.mojo.utils

import org.apache.maven.project.MavenProject

class TestCompileNorvelorMojoUtil extends BaseMojoUtil {
    File buildDirectory
    MavenProject project

    void execute() {
        compileGroovyCode(NorvelorMojoData.FolderType.TEST, COMPILE_TEST_DIR)
    }
}
