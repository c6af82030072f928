/*
 * Shared by the mojo utils: the properties the mojos set, the project-relative folders, and the
 * helpers that compile a source folder and copy resources.
 */
package norvelor.mojo.utils

import groovy.io.FileType
import org.apache.commons.io.FileUtils
import org.apache.maven.plugin.MojoExecutionException
import org.apache.maven.plugin.logging.Log
import org.apache.maven.project.MavenProject
import org.codehaus.groovy.control.CompilationFailedException
import org.codehaus.groovy.control.CompilerConfiguration
import org.codehaus.groovy.tools.javac.JavaAwareCompilationUnit

/**
 * Holds the log, artifactId and MavenProject that a mojo sets before running, and gives subclasses
 * the compile and copy helpers; the folder constants are paths relative to the working directory.
 */
class BaseMojoUtil {
    public static final def COMPILE_DIR = "target/classes"
    public static final def COMPILE_TEST_DIR = "target/test-classes"
    public static final def GENERATED_SOURCES = "target/generated-sources/norvelor"
    /**
     * The one-argument getFolder adds no project directory, so RESOURCES and TEST_RESOURCES are
     * bare relative paths such as "src/main/resources".
     */
    public static final def RESOURCES = NorvelorMojoData.getFolder(NorvelorMojoData.FolderType.RESOURCES)
    public static final def TEST_RESOURCES = NorvelorMojoData.getFolder(NorvelorMojoData.FolderType.TEST_RESOURCES)
    public static final def POM = "pom.xml"

    enum ArtifactType {
        Config
    }

    Log log
    String artifactId
    MavenProject project

    /**
     * For example, artifactId "stats" with Config gives "StatsConfig", the class name the tests
     * look for.
     */
    String getNorvelorArtifactName(ArtifactType artifactType) {
        return artifactId.capitalize() + artifactType.name()
    }

    // The COMPILE folder is compiled together with the config class that the config goal writes.
    protected void compileGroovyCode(NorvelorMojoData.FolderType folderType, def destination) {
        def folders = [NorvelorMojoData.getFolder(folderType)]
        def compile = folderType == NorvelorMojoData.FolderType.COMPILE
        // COMPILE sources compile against the compile classpath. Every other folder type compiles
        // against the test classpath.
        def classpath = compile ? getProject().compileClasspathElements : getProject().testClasspathElements
        if(compile) {
            // Only COMPILE adds the generated-sources folder, so a config class written by the
            // config goal lands in target/classes beside the main code.
            folders.add(GENERATED_SOURCES)
        }
        List<File> sources = []
        // Folders that do not exist are skipped. If none of them exist, sources stays empty and
        // nothing is compiled.
        folders.collect { new File(it) }.findAll { it.exists() }.each {File folder ->
            folder.eachFileRecurse(FileType.FILES) {
                // Only .groovy and .java files are compiled. Any other file in the folder is
                // ignored.
                if(it.name.endsWith(".groovy") || it.name.endsWith(".java")) {
                    sources.add(it)
                }
            }
        }
        if(sources) {
            // A fresh temporary folder holds the Java stubs of the Groovy classes, so Java sources
            // can refer to Groovy classes in the same run and the other way round.
            def stubs = File.createTempDir()
            def configuration = new CompilerConfiguration(targetDirectory: new File(destination), classpathList: classpath)
            configuration.jointCompilationOptions = [stubDir: stubs]
            def unit = new JavaAwareCompilationUnit(configuration)
            unit.addSources(sources as File[])
            try {
                unit.compile()
            }
            catch (CompilationFailedException ex) {
                // The compiler's message is kept as the mojo's message, so the build shows which
                // file and line failed.
                throw new MojoExecutionException(ex.message, ex)
            }
            finally {
                // The stub folder is deleted whether compilation succeeds or throws.
                stubs.deleteDir()
            }
        }
    }

    // An absent folder copies nothing.
    protected static void copy(def fromFolder, def toFolder) {
        def from = new File(fromFolder)
        if(from.exists()) {
            // Copies the contents of the folder into toFolder and keeps subfolders. For example,
            // src/main/resources/sub/two.txt becomes toFolder/sub/two.txt.
            FileUtils.copyDirectory(from, new File(toFolder))
        }
    }

    protected static void copyFile(def file, def toFolder) {
        // The file keeps its name inside toFolder.
        FileUtils.copyFileToDirectory(new File(file), new File(toFolder))
    }
}
