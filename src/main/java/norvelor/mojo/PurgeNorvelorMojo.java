package norvelor.mojo;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * Purges the norvelor artifacts installed in the local repository.
 *
 * Run this mojo to purge the artifacts:
 *
 * mvn norvelor:purge
 *
 * @goal purge
 */
@SuppressWarnings("UnusedDeclaration")
public class PurgeNorvelorMojo extends BaseNorvelorMojo {
    public void execute() throws MojoExecutionException, MojoFailureException {
        // The group path is the local repository base directory plus a fixed group path.
        String filePath = getLocalRepo().getBasedir();
        String norvelorGroupPath = filePath +"/com/googlecode/norvelor";
        File file = new File(norvelorGroupPath);
        // If the directory is absent, the goal does nothing and succeeds.
        if(file.exists()) {
            try {
                getLog().info("Purging norvelor located at: " + norvelorGroupPath);
                // Deletes the whole group directory recursively, including every norvelor artifact
                // and version in it.
                FileUtils.deleteDirectory(file);
            } catch (IOException e) {
                throw new MojoExecutionException("Could not purge norvelor located at: " + norvelorGroupPath);
            }
        }
    }
}
