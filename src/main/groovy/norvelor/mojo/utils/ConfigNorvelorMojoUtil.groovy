/*
 * Generates a Groovy config class for the artifact from a classpath template, but only when no
 * config source already exists under the compile folder's config directory. execute first makes
 * sure the per-user property files exist. It then scans the jobs, schemas and binding folders to
 * build the template arguments, and finally renders the template into the generated-sources
 * folder. The scan helpers return empty lists for missing folders, so an absent folder just yields
 * empty template entries.
 */
package norvelor.mojo.utils

import groovy.text.GStringTemplateEngine
import org.apache.commons.io.IOUtils
import org.apache.commons.lang.SystemUtils

class ConfigNorvelorMojoUtil extends BaseMojoUtil {

    private static final def PROP_EXTENSION = ".properties"
    private static final def NORVELOR = "norvelor"
    private static final def CLASS_NAME_POSTFIX = "Config"
    private static final def SRC_MAIN_FOLDER = NorvelorMojoData.getFolder(NorvelorMojoData.FolderType.COMPILE)
    private static final def CONFIG_FOLDER = "${SRC_MAIN_FOLDER}/config"
    private static final def NORVELOR_HOME = SystemUtils.USER_HOME + SystemUtils.FILE_SEPARATOR + "." + NORVELOR
    private static final def NORVELOR_PROPERTY_FILE = NORVELOR_HOME + SystemUtils.FILE_SEPARATOR + NORVELOR + PROP_EXTENSION

    public String getArtifactPropertiesPath() {
        return NORVELOR_HOME + SystemUtils.FILE_SEPARATOR + artifactId + PROP_EXTENSION
    }

    public void execute() {
        log.info("Generating config...")
        // For example, artifactId "stats" gives "StatsConfig"; capitalize changes only the first
        // letter.
        String className = artifactId.capitalize() + CLASS_NAME_POSTFIX
        File configFile = new File(getConfigFilePath(CONFIG_FOLDER, className))
        // Existence is checked in the source config folder while output goes to the generated
        // folder, so a hand-written config class skips all generation, including property file
        // creation.
        if(!configFile.exists()) {
            generatePropertyFilesIfTheyDoNotExist()
            def jobs = getClassNames("${SRC_MAIN_FOLDER}/jobs")
            def schemaClassNames = getClassNames("${SRC_MAIN_FOLDER}/schemas")

            def schemas = [:]
            // When no schema sources are found, schemas stays an empty map and the template gets
            // no norvelorRepo key.
            if(schemaClassNames) {
                schemas = [
                        norvelorRepo:schemaClassNames
                ]
            }

            def descriptorArgs = [
                    configClassName: className,
                    jobs: jobs,
                    schemas: schemas,
                    binding_files: getFileNamesInQuotes("${SRC_MAIN_FOLDER}/binding"),
                    artifactId: artifactId,
            ]

            createDescriptor(descriptorArgs, GENERATED_SOURCES, className)
        }
        else {
            log.info("Config class exists. Config generation is skipped.")
        }
    }

    private void generatePropertyFilesIfTheyDoNotExist() {
        def norvelorHome = new File(NORVELOR_HOME)
        // Both the artifact-specific file and the shared norvelor.properties are created empty;
        // files that already exist are left untouched.
        def propertyFiles = [new File(getArtifactPropertiesPath()), new File(NORVELOR_PROPERTY_FILE)]
        if(!norvelorHome.exists()) {
            log.info("creating $norvelorHome")
            // This must run before the loop, since createNewFile needs the parent directory; mkdir
            // creates only this last level under the user home.
            norvelorHome.mkdir()
        }
        propertyFiles.each {File propertyFile ->
            if(!propertyFile.exists()) {
                log.info("creating $propertyFile")
                propertyFile.createNewFile()
            }
        }
    }

    private static String getConfigFilePath(def directory, def className) {
        // For example, ("out", "StatsConfig") gives "out/StatsConfig.groovy".
        return "$directory/${className}.groovy"
    }

    private static void createDescriptor(def args, def destination, def className) {

        Writer out
        try {
            new File(destination).mkdirs()
            def engine = new GStringTemplateEngine()
            def templateURL = ConfigNorvelorMojoUtil.classLoader.getResource("jobConfigTemplate.groovy")
            def content = engine.createTemplate(templateURL).make(args)
            def outFile = new File(getConfigFilePath(destination, className))
            // The output path matches getConfigFilePath, so the generated class lands under the
            // same class name that execute checks for.
            out = new OutputStreamWriter(new FileOutputStream(outFile))
            content.writeTo(out)
        }
        finally {
            // closeQuietly also copes with out still being null when a step before the writer
            // opens throws.
            IOUtils.closeQuietly(out)
        }
    }

    // source files (.java / .groovy) in the folder, as "<BaseName>.class"
    private static List<String> getClassNames(def dirPath) {
        List<String> result = []
        File dir  = new File(dirPath)
        if (dir.exists()) {
            // listFiles order is not specified, so the result order follows the file system.
            File[] files = dir.listFiles()
            files.each {file ->
                if(file.isFile()) {
                    def filename = file.name.toLowerCase()
                    if(filename.endsWith(".java") || filename.endsWith(".groovy")) {
                        // The name is cut at its first dot, so "Foo.test.groovy" becomes
                        // "Foo.class"; the extension match ignores case, but the base name keeps
                        // its case.
                        result.add(file.name.substring(0, file.name.indexOf(".")) + ".class")
                    }
                }
            }
        }
        return result
    }

    private static List<String> getFileNamesInQuotes(def dirPath) {
        List<String> result = []
        File dir  = new File(dirPath)
        if (dir.exists()) {
            File[] files = dir.listFiles()
            files.each {file ->
                if(file.isFile()) {
                    // Each file name is wrapped in double quotes, so a.xml becomes "a.xml".
                    result.add("\"" + file.name + "\"")
                }
            }
        }
        return result
    }
}
