/*
 * Runs each goal the way Maven does: the mojo gets its parameters, then executes in the working
 * directory, a sample project folder under target/ (see the surefire configuration).
 */
package norvelor.mojo

import org.apache.maven.artifact.repository.MavenArtifactRepository
import org.apache.maven.artifact.repository.layout.DefaultRepositoryLayout
import org.apache.maven.plugin.MojoExecutionException
import org.apache.maven.project.MavenProject
import org.junit.Before
import org.junit.Test

import static org.junit.Assert.*

class NorvelorMojoTest {

    // Runs before each test. It first checks that the working directory is the sample folder, so
    // the deletions below can only touch that project. It then clears the ~/.norvelor property
    // files that an earlier test may have written.
    @Before
    void cleanSampleProject() {
        assertEquals("sample", new File(".").canonicalFile.name)
        ["src", "target", "stats", "repository"].each { new File(it).deleteDir() }
        new File(System.getProperty("user.home"), ".norvelor").deleteDir()
        new File(System.getProperty("user.home")).mkdirs()
    }

    // Creates any missing parent folders and replaces existing content.
    private static void write(String path, String text) {
        new File(path).absoluteFile.parentFile.mkdirs()
        new File(path).text = text
    }

    // Sets the parameters Maven would inject. An artifactId of "stats" is what makes the expected
    // config class StatsConfig, and the output folders match the ones the mojos write to.
    private static <T extends BaseNorvelorMojo> T mojo(T mojo) {
        def project = new MavenProject()
        project.build.outputDirectory = "target/classes"
        project.build.testOutputDirectory = "target/test-classes"
        mojo.project = project
        mojo.artifactId = "stats"
        mojo.buildDirectory = new File("target/classes")
        return mojo
    }

    // FirstJob is a bare script and SecondJob is a class with run(). Both append a line to
    // target/out.txt, so the run test can tell that both jobs ran.
    private static void writeJobs() {
        write("src/main/groovy/jobs/FirstJob.groovy", 'package jobs\nnew File("target/out.txt") << "first\\n"')
        write("src/main/groovy/jobs/SecondJob.groovy", 'package jobs\nclass SecondJob { void run() { new File("target/out.txt") << "second\\n" } }')
    }

    @Test
    void purgeDeletesTheNorvelorGroupAndSkipsAnAbsentOne() {
        // This group folder sits in a throwaway local repository under the sample project. Purge
        // must delete com/googlecode/norvelor but leave its parent in place.
        def group = new File("repository/com/googlecode/norvelor/norvelor-maven-plugin")
        group.mkdirs()
        def purge = mojo(new PurgeNorvelorMojo())
        purge.localRepo = new MavenArtifactRepository("local", new File("repository").toURI().toString(), new DefaultRepositoryLayout(), null, null)
        purge.execute()
        assertFalse(new File("repository/com/googlecode/norvelor").exists())
        assertTrue(new File("repository/com/googlecode").exists())
        // The second purge runs when the group is already gone and must not throw.
        purge.execute()
    }

    @Test
    void createAsksForTheCoordinatesAndWritesTheProject() {
        // The three answers are groupId, artifactId and an empty line. The empty line takes the
        // default version that the pom assertion expects, 0.1-SNAPSHOT.
        def input = "com.example\nstats\n\n".bytes
        def stdin = System.in
        // a terminal hands over one line a read
        System.in = new InputStream() {
            int position = 0
            int read() { position < input.length ? input[position++] : -1 }
            int read(byte[] buffer, int offset, int length) {
                if(position >= input.length) return -1
                int count = 0
                // Copying stops right after a newline byte (10) has been copied. The count == 0
                // check still lets the first byte of each read through. So the first read returns
                // "com.example\n" (12 bytes) and the next read starts at "stats".
                while(count < length && position < input.length && (count == 0 || input[position - 1] != 10)) {
                    buffer[offset + count++] = input[position++]
                }
                count
            }
        }
        try {
            new CreateNorvelorMojo().execute()
        } finally {
            // System.in is restored in finally so a failing create cannot leave later tests
            // reading from the fake stream.
            System.in = stdin
        }
        // The new project is written into a folder named after the artifactId that was entered.
        ["jobs", "schemas", "bootstrap", "binding", "config"].each { assertTrue(new File("stats/src/main/groovy/$it").isDirectory()) }
        ["src/test/groovy", "src/test/resources", "src/main/resources/logback.groovy"].each { assertTrue(new File("stats/$it").exists()) }
        def pom = new XmlSlurper().parse(new File("stats/pom.xml"))
        assertEquals(["com.example", "stats", "0.1-SNAPSHOT"], [pom.groupId.text(), pom.artifactId.text(), pom.version.text()])
        // The generated pom binds the four goals in this order.
        assertEquals(["resources", "compile", "test-resources", "test-compile"], pom.build.plugins.plugin.executions.execution.goals.goal*.text())
    }

    @Test
    void configWritesTheConfigClassAndThePropertyFiles() {
        writeJobs()
        write("src/main/groovy/schemas/Person.groovy", "package schemas\nclass Person {}")
        write("src/main/groovy/binding/people.xml", "<binding/>")
        mojo(new ConfigNorvelorMojo()).execute()
        def config = new File("target/generated-sources/norvelor/StatsConfig.groovy").text
        assertTrue(config.contains("class StatsConfig"))
        // The schema classes found under the schemas folder are listed under the norvelorRepo key.
        // Binding files are listed by file name only.
        assertTrue(config.contains('schemas = [norvelorRepo:[Person.class]]'))
        assertTrue(config.contains('binding_files = ["people.xml"]'))
        ["norvelor", "stats"].each { assertTrue(new File(System.getProperty("user.home"), ".norvelor/${it}.properties").exists()) }
    }

    @Test
    void configIsSkippedWhenAConfigClassIsWrittenByHand() {
        // A hand-written config.StatsConfig means the config goal must write neither generated
        // sources nor property files.
        write("src/main/groovy/config/StatsConfig.groovy", "package config\nclass StatsConfig { def jobs = [] }")
        mojo(new ConfigNorvelorMojo()).execute()
        assertFalse(new File("target/generated-sources").exists())
        assertFalse(new File(System.getProperty("user.home"), ".norvelor").exists())
    }

    @Test
    void compileCompilesGroovyAndJavaSourcesWithTheGeneratedConfig() {
        // The Java class uses a Groovy class, so this compiles only through joint compilation. The
        // pre-written generated StatsConfig must be compiled along with them.
        write("src/main/groovy/Helper.java", "public class Helper { public String help() { return new Greeting().getText(); } }")
        write("src/main/groovy/Greeting.groovy", "class Greeting { String text = 'hi' }")
        write("target/generated-sources/norvelor/StatsConfig.groovy", "class StatsConfig {}")
        mojo(new CompileNorvelorMojo()).execute()
        ["Helper", "Greeting", "StatsConfig"].each { assertTrue(new File("target/classes/${it}.class").exists()) }
    }

    @Test
    void compileFailsWithTheCompilerMessage() {
        write("src/main/groovy/Broken.groovy", "class Broken { void x( { }")
        try {
            mojo(new CompileNorvelorMojo()).execute()
            fail()
        } catch (MojoExecutionException ex) {
            assertTrue(ex.message.contains("Broken.groovy: 1: Unexpected input"))
        }
    }

    @Test
    void testCompileCompilesTheTestsAgainstTheMainClasses() {
        write("src/main/groovy/Greeting.groovy", "class Greeting {}")
        write("src/test/groovy/GreetingTest.groovy", "class GreetingTest { def greeting = new Greeting() }")
        // The main classes are compiled first so that Greeting is in target/classes when the test
        // sources compile against the test classpath.
        mojo(new CompileNorvelorMojo()).execute()
        mojo(new TestCompileNorvelorMojo()).execute()
        assertTrue(new File("target/test-classes/GreetingTest.class").exists())
    }

    @Test
    void resourcesCopiesTheResourcesAndThePom() {
        write("src/main/resources/one.txt", "one")
        write("src/main/resources/sub/two.txt", "two")
        write("pom.xml", "<project/>")
        mojo(new ResourcesNorvelorMojo()).execute()
        // The pom is copied into META-INF under the classes folder, next to the resources.
        ["one.txt", "sub/two.txt", "META-INF/pom.xml"].each { assertTrue(new File("target/classes/$it").exists()) }
    }

    @Test
    void testResourcesCopiesTheTestResources() {
        write("src/test/resources/one.txt", "one")
        write("src/test/resources/sub/two.txt", "two")
        // This mojo needs none of the parameters the mojo helper sets.
        new TestResourcesNorvelorMojo().execute()
        ["one.txt", "sub/two.txt"].each { assertTrue(new File("target/test-classes/$it").exists()) }
    }

    @Test
    void runRunsTheJobsOfTheConfig() {
        writeJobs()
        mojo(new ConfigNorvelorMojo()).execute()
        mojo(new CompileNorvelorMojo()).execute()
        mojo(new RunNorvelorMojo()).execute()
        // The lines are sorted, so the check does not depend on which job the config lists first.
        assertEquals(["first", "second"], new File("target/out.txt").readLines().sort())
    }

    @Test
    void runFailsWithoutAConfigAndWhenAJobThrows() {
        // The job script throws as soon as it is run.
        write("src/main/groovy/jobs/Broken.groovy", "package jobs\nthrow new IllegalStateException('job broke')")
        mojo(new CompileNorvelorMojo()).execute()
        // Returns the MojoExecutionException that run throws, or null if run succeeds.
        def failure = { -> try { mojo(new RunNorvelorMojo()).execute(); null } catch (MojoExecutionException ex) { ex } }
        // Without a config class, run fails to load the class both from the default package and
        // from the config package.
        assertEquals("Could not load configuration StatsConfig or config.StatsConfig", failure().cause.message)
        // Config and then compile must run again so that StatsConfig exists and lists the broken
        // job. Run then fails with the job's own exception as the cause.
        mojo(new ConfigNorvelorMojo()).execute()
        mojo(new CompileNorvelorMojo()).execute()
        def ex = failure()
        assertEquals("The job could not be run", ex.message)
        assertEquals("job broke", ex.cause.message)
    }
}
