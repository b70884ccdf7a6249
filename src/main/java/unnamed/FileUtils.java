/*
 * Reads and writes java.util.Properties files and finds an app-private folder on Android.
 * loadProperties first creates a missing file and any missing parent folders through
 * createFileWithParents, then loads it. storeProperties overwrites the target file. Both catch and
 * print exceptions instead of throwing, so on failure a caller gets an empty or partial Properties
 * object, or a file that was not written. getGifDirectory works apart from the rest: it starts at
 * the files directory of the context from AppContextProvider and creates each path segment,
 * returning null if a folder cannot be made.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 操作本地文件的帮助类
 */
public final class FileUtils {

    private static String TAG = FileUtils.class.getSimpleName();

    /**
     * 创建指定路径的文件。<br>
     * 若目标文件所在的目录不存在，则先创建整个父路径，再创建目标文件。
     *
     * @param sFilePath 文件路径
     * @return 目标文件对象
     */
    private static File createFileWithParents(String sFilePath) {

        // Creation is best effort: a failed mkdirs or createNewFile is only logged or printed, and
        // the File object is returned either way, so a caller that needs the file on disk must
        // check exists() itself.
        File file = new File(sFilePath);

        //當前目標文件所在的目錄是否有效？
        if (!file.getParentFile().exists()) {
            Log.d(TAG, "目标文件所在路径不存在，准备创建……");
            //獲取目標文件所在的目录路径（父路径）
            String strParentDir = file.getParent();

            //獲取父路径文件夹
            File parent = new File(strParentDir);

            //创建父路径文件夹
            boolean isCreateSuccess = false;
            // This repeats the outer check on the same parent path, so isCreateSuccess ends up
            // true only when mkdirs succeeds here, and the failure log below fires otherwise.
            if (!parent.exists()) { //不存在时，創建目錄
                if (parent.mkdirs()) {
                    isCreateSuccess = true;
                } else {
                    Log.d(TAG, "创建失败，请检查路径和是否配置文件权限！");
                }
            }

            //目标文件所在的路径创建失败！
            if (!isCreateSuccess) {
                Log.d(TAG, "创建目录文件所在的目录失败！文件路径【" + sFilePath + "】");
            }
        }

        //若指定文件不存在时，创建文件
        if (!file.exists()) {

            try {

                //可能当指定路径的文件夹不存在时会报错，所以上面要先创建文件夹
                if (file.createNewFile()) {
                    Log.d(TAG, "创建文件成功:" + file.getAbsolutePath());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;


    }

    /**
     * 从文件中获取属性，若出现异常则打印异常并返回已读取的属性
     *
     * @param _file 属性文件
     * @return 返回属性对象，如果属性文件不存在也会自动新建属性文件
     */
    public static Properties loadProperties(File _file) {

        // Starts empty, so a new or unreadable file yields an empty Properties object rather than
        // null.
        Properties mPrpt = new Properties();
        FileInputStream fi = null;
        try {

            //目标文件是否存在，不存在时新建目标文件
            if (!_file.exists()) {
                // Creating the file first lets the FileInputStream below open an empty file
                // instead of failing with FileNotFoundException, so a first call leaves an empty
                // file on disk.
                createFileWithParents(_file.getPath());
            }

            //从文件流中加载属性
            try {
                fi = new FileInputStream(_file);
                // If load fails partway, the entries read before the error stay in mPrpt and are
                // returned.
                mPrpt.load(fi);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            if (fi != null) {
                try {
                    fi.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        return mPrpt;
    }

    /**
     * 将properties中的值保存到文件中
     *
     * @param _file 输出文件
     * @param prop  属性中的属性值
     */
    public static void storeProperties(File _file, Properties prop) {

        FileOutputStream fo = null;
        try {

            try {
                // With append set to false the file is truncated, so keys missing from prop are
                // dropped from it. Unlike loadProperties, no missing parent folder is created
                // here, so opening such a path fails and the exception is only printed.
                fo = new FileOutputStream(_file, false);
                // Properties.store writes a timestamp comment line even when the comment argument
                // is null, and then the escaped entries.
                prop.store(fo, null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            if (fo != null) {
                try {
                    fo.flush();
                    fo.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Synchronized so two callers do not check and create the same folders at the same time.
     */
    public static synchronized File getGifDirectory() {
        File directory = AppContextProvider.get().getFilesDir();
        // The literal has no separator in it, so split returns one segment and the loop creates a
        // single subfolder under the files directory.
        String[] segments = "WASH_GIF".split(File.separator);
        for (String segment : segments) {
            directory = new File(directory, segment);

            // Returns null as soon as a segment is missing and cannot be created, so callers must
            // handle a null folder.
            if (!directory.exists() && !directory.mkdirs()) {
                return null;
            }
        }
        return directory;
    }
}
