/*
 * Checks FileUtil.getRelativePath from the working directory to sub-folders, the parent, a sibling
 * module and the grandparent, after calling FileUtil.dump on that directory. The expected strings
 * assume the test runs from a module folder that has a target folder and a sibling si-fx module.
 */
package edu.renmefen.si.io.services.sources;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestFileUtil {
    @Test
    public void testRelative() throws IOException, URISyntaxException {
        File cur = new File( "." );

        FileUtil.dump( cur );

        // To nested sub-folder
        Assertions.assertEquals( "target/test-classes/edu", FileUtil.getRelativePath(cur, new File(cur, "target/test-classes/edu")) );

        // To sub-folder
        Assertions.assertEquals( "target", FileUtil.getRelativePath(cur, new File(cur, "target")) );
        Assertions.assertEquals( "target", FileUtil.getRelativePath(cur, new File("./target")) );

        // To parent folder
        Assertions.assertEquals( "../", FileUtil.getRelativePath(cur, new File("./..")) );

        // To another folder
        Assertions.assertEquals( "../si-fx/target", FileUtil.getRelativePath(cur, new File("../si-fx/target")) );

        // To grandparent folder
        Assertions.assertEquals( "../../", FileUtil.getRelativePath(cur, new File(cur, "../..")) );
    }

}
