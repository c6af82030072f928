/*
 * Runs the config goal by giving a new ConfigNorvelorMojoUtil just the artifact id and the Maven
 * log, then running it.
 */
package norvelor.mojo;

import norvelor.mojo.utils.ConfigNorvelorMojoUtil;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * @goal config
 * @description Configures norvelor for the project's artifact
 */
public class ConfigNorvelorMojo extends BaseNorvelorMojo {
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException {
        ConfigNorvelorMojoUtil util = new ConfigNorvelorMojoUtil();
        util.setArtifactId(getArtifactId());
        util.setLog(getLog());
        // Exceptions from the helper pass straight up to Maven, as nothing here catches them.
        util.execute();
    }
}
