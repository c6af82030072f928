/*
 * Holds the values Maven injects into each norvelor goal through the @parameter tags: the local
 * repository, the current project, the compiled-classes directory (by default classes under the
 * project build directory) and the artifact id, which defaults to the project's. Subclasses read
 * them through the getters and pass them on to their helper objects.
 */
package norvelor.mojo;

import java.io.File;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.project.MavenProject;

/**
 * Silences unused-declaration warnings, since none of the mojos here call the setters.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class BaseNorvelorMojo extends AbstractMojo {
    /**
     * Location of the local repository.
     *
     * @parameter expression="${localRepository}"
     */
    private ArtifactRepository localRepo;

    /**
     * @parameter expression="${project}"
     */
    private MavenProject project;

    /**
     * Directory containing the generated class files.
     *
     * @parameter default-value="${project.build.directory}/classes"
     */
    private File buildDirectory;

    /**
     * @parameter default-value="${project.artifactId}"
     */
    private String artifactId;

    /**
     * Returns null unless Maven supplied ${localRepository} or setLocalRepo was called.
     */
    public ArtifactRepository getLocalRepo() {
        return localRepo;
    }

    /**
     * The setters let the same values be supplied by hand instead of by Maven.
     */
    public void setLocalRepo(ArtifactRepository localRepo) {
        this.localRepo = localRepo;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public MavenProject getProject() {
        return project;
    }

    public void setProject(MavenProject project) {
        this.project = project;
    }

    public File getBuildDirectory() {
        return buildDirectory;
    }

    public void setBuildDirectory(File buildDirectory) {
        this.buildDirectory = buildDirectory;
    }
}
