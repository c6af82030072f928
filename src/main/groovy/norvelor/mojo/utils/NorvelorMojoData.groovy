/*
 * The folders of a norvelor project, relative to its project directory, one for each folder type.
 */
package norvelor.mojo.utils

class NorvelorMojoData {
    enum FolderType {
        COMPILE("src/main/groovy"), TEST("src/test/groovy"), RESOURCES("src/main/resources"), TEST_RESOURCES("src/test/resources")

        final String folder

        FolderType(String folder) {
            this.folder = folder
        }
    }

    static String getFolder(FolderType folderType) {
        return folderType.folder
    }

    static String getFolder(FolderType folderType, def projectDirectory) {
        return "$projectDirectory/${folderType.folder}"
    }
}
