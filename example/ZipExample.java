import com.renrevik.zip.FileUnzipper;
import com.renrevik.zip.FileZipper;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * zip ARCHIVE FILE... adds each file under its own name and prints add's result;
 * unzip ARCHIVE DIR extracts the archive into the existing folder DIR.
 */
public class ZipExample
{
	public static void main(String[] args) throws Exception
	{
		if (args.length >= 2 && args[0].equals("zip"))
		{
			FileZipper zipper = new FileZipper(new File(args[1]));
			for (int i = 2; i < args.length; i++)
			{
				File file = new File(args[i]);
				try (InputStream in = new FileInputStream(file))
				{
					System.out.println(file.getName() + ": " + zipper.add(new ZipEntry(file.getName()), in));
				}
			}
			zipper.close();
		}
		else if (args.length == 3 && args[0].equals("unzip"))
			FileUnzipper.unzip(new File(args[1]), args[2]);
		else
		{
			System.err.println("usage: zip ARCHIVE FILE... | unzip ARCHIVE DIR");
			System.exit(2);
		}
	}
}
