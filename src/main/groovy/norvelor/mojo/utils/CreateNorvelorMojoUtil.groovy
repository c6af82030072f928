/*
 * Scaffolds a new project from console answers: it asks for groupId, artifactId and version, then
 * builds the project directory under an optional base directory. Each folder type from
 * NorvelorMojoData becomes a directory, except the compile folder, which is replaced by fixed
 * subfolders. The directories are created first, so that pom.xml (filled from a classpath template
 * with the three answers) and a copied logback.groovy can be written into them.
 */
package norvelor.mojo.utils

import groovy.text.GStringTemplateEngine
import org.apache.commons.io.IOUtils

class CreateNorvelorMojoUtil {
    private static final String LOGBACK_FILE_NAME = "logback.groovy"

    String baseDirectory
    /**
     * Created as subfolders of the COMPILE folder, for example "<compile folder>/jobs".
     */
    def mainSrcSubfolders = ["jobs","schemas","bootstrap","binding","config"]
    // One scanner for all prompts, so that lines it reads ahead stay for the next prompt.
    private final Scanner input = new Scanner(System.in)

    void execute() {
        def groupId = extractLine("groupId")
        def artifactId = extractLine("artifactId")
        // An empty answer yields "0.1-SNAPSHOT". The other two answers have no default, so their
        // prompts repeat until text is typed.
        def version = extractLine("version", "0.1-SNAPSHOT")

        createProjectStructure(groupId: groupId, artifactId: artifactId, version: version)
    }

    private void createProjectStructure(def args) {
        // Without baseDirectory the path is relative to the working directory. For example, base
        // "/tmp" and artifactId "demo" give "/tmp/demo".
        def projectDirectory = args.artifactId
        if(baseDirectory) {
            projectDirectory = "$baseDirectory/$args.artifactId"
        }
        def folders = []
        NorvelorMojoData.FolderType.values().each {
            if(it == NorvelorMojoData.FolderType.COMPILE) {
                def mainSrcFolder =  NorvelorMojoData.getFolder(it,projectDirectory)
                mainSrcSubfolders.each{ folders.add("$mainSrcFolder/$it") }
            } else {
                folders.add(NorvelorMojoData.getFolder(it, projectDirectory))
            }
        }
        createDirectories(folders)
        // Groovy gathers the named arguments into a map passed as the first parameter, and its
        // keys become the template's bindings.
        createPom(groupId: args.groupId, artifactId: args.artifactId, version: args.version, projectDirectory)
        createLogbackConfig(projectDirectory)
    }

    private void createLogbackConfig(def projectDirectory) {
        // Relies on createDirectories having already made the RESOURCES folder.
        new FileOutputStream(new File(NorvelorMojoData.getFolder(NorvelorMojoData.FolderType.RESOURCES, projectDirectory), LOGBACK_FILE_NAME)).withStream { OutputStream destination ->
            this.class.classLoader.getResourceAsStream(LOGBACK_FILE_NAME).withStream { IOUtils.copy(it, destination) }
        }
    }

    private static void createPom(def args, def destination) {
        Writer out = null
        try {
            def engine = new GStringTemplateEngine()
            def templateURL = getClasspathResource("pomTemplate.xml")
            def writable = engine.createTemplate(templateURL).make(args)
            def outFile = new File("$destination/pom.xml")
            out = new OutputStreamWriter(new FileOutputStream(outFile))
            writable.writeTo(out)

        } finally {
            // Runs even when the template fails, so the writer is closed on every path.
            IOUtils.closeQuietly(out)
        }
    }

    private void createDirectories(List<String> dirs) {
        def ant = new AntBuilder()
        dirs.each {
            // Ant's mkdir also creates missing parents and does nothing if the directory exists.
            ant.mkdir(dir: it)
        }
    }

    // prompts again until an answer is typed or a default value exists
    private String extractLine(String question, String defaultValue = null) {
        def notDone = true
        String result = null
        while (notDone) {
            def message = "define value for property $question"
            if(defaultValue) {
                message += " ($defaultValue)"
            }
            message += ":"
            print(message)

            result = input.nextLine()
            if(result.size() > 0) {
                return result
            }

            if(defaultValue) {
                return defaultValue
            }
        }
        return null
    }

    private static URL getClasspathResource(String path) {
        // Looks the resource up through this class's own loader.
        CreateNorvelorMojoUtil.classLoader.getResource(path)
    }
}
