/*
 * Resolves picked documents to readable file paths, shares and opens files through the app's
 * FileProvider, and checks whether a spreadsheet is a payroll staff list. The check reads the
 * first sheet into rows of trimmed cell texts. For .xlsx it parses the zip's XML parts in this
 * order: shared strings, workbook, relationships, then the sheet. For .xls it follows the compound
 * file's sector chains to the workbook stream and decodes its BIFF8 cell records. In both readers,
 * number turns numbers into plain decimal text, and isStaffList then scans the rows.
 */
package com.zendabex.cgbqy.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Xml;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    /**
     * A readable file path for a picked document: the file itself where the provider tells it,
     * otherwise a copy in the cache folder (see Util.getFilePathFromUri). null if unreadable.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Documents on the primary shared volume have ids like "primary:Download/pay.xlsx",
            // which map straight to that path under the external storage root.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && id.startsWith("primary:")) {
                return Environment.getExternalStorageDirectory() + "/" + id.substring("primary:".length());
            }
            // Ids with the raw: prefix already carry an absolute path after it.
            if (id.startsWith("raw:")) {
                return id.substring("raw:".length());
            }
        }
        // Any other uri, including other document ids, goes through the provider's _data query or
        // a cached copy.
        return getRealPathFromURI(context, uri);
    }

    /**
     * The path in the provider's _data column, or else a copy in the cache folder.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The _data path is used only if that file can be read from here; otherwise the
            // content is copied.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // the provider has no _data column
        }
        return Util.getFilePathFromUri(context, uri);
    }

    /**
     * A content uri for the file, shared through the app's FileProvider (res/xml/file_paths).
     */
    public static Uri getUriFromFile(Context context, File file) {
        // The authority has to match the provider's declared one, package name plus .fileprovider,
        // or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the file in an app that shows its type, read by the extension of name.
     */
    public static void openFile(Context context, File file, String name) {
        // Takes the part after the last dot and lowercases it, so "Pay.Sheet.XLSX" gives "xlsx". A
        // name with no dot gives "", for which no type is found.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(getUriFromFile(context, file), type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the intent, so a short toast is shown and the exception
            // goes no further.
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whether the file (.xlsx if isXlsx, else .xls) is a payroll staff list: its first sheet
     * has a header row naming the columns 姓名, 手机号 and 金额 (any order, other columns and
     * rows above it allowed), then at least one staff row; every non-blank row below the header
     * needs a name, an 11-digit mobile number starting with 1 and an amount above 0.
     */
    public static boolean readExcelxlsx(File file, boolean isXlsx) {
        try {
            // Both readers give rows of cell text for the first sheet only. A missing part, a
            // parse error or a bad number surfaces here as an exception and gives false.
            return isStaffList(isXlsx ? readXlsx(file) : readXls(file));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rows before the first one holding all three header names are skipped, and that header's
     * column positions are used for every later row. For example, header [序号, 姓名, 手机号, 金额] gives
     * name 1, phone 2 and amount 3, and the row [1, A, 13800138000, 100.50] then passes.
     */
    private static boolean isStaffList(List<List<String>> rows) {
        int name = -1, phone = -1, amount = -1, staff = 0;
        for (List<String> row : rows) {
            if (name < 0) {
                if (row.contains("姓名") && row.contains("手机号") && row.contains("金额")) {
                    name = row.indexOf("姓名");
                    phone = row.indexOf("手机号");
                    amount = row.indexOf("金额");
                }
                continue;
            }
            // Rows whose cells are all empty, including rows with no cells, are skipped rather
            // than failing.
            if (String.join("", row).isEmpty()) {
                continue;
            }
            // The phone must be exactly 11 digits starting with 1: 13800138000 passes, while
            // 1380013800 and +8613800138000 fail.
            if (cell(row, name).isEmpty() || !cell(row, phone).matches("1\\d{10}")) {
                return false;
            }
            try {
                // The amount must parse as a decimal and be positive; 0, -5 or text such as 100元
                // makes the whole file fail.
                if (new BigDecimal(cell(row, amount)).signum() <= 0) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
            staff++;
        }
        // A header with no valid row under it, or no header at all, gives false.
        return staff > 0;
    }

    private static String cell(List<String> row, int column) {
        // Columns past the end of a short row read as empty.
        return column < row.size() ? row.get(column) : "";
    }

    private static void put(List<String> row, int column, String value) {
        // Pads with empty cells so a value lands in its true column even when cells before it are
        // absent. For example, putting column 3 into an empty row gives ["", "", "", value].
        while (row.size() <= column) {
            row.add("");
        }
        row.set(column, value.trim());
    }

    /**
     * Numbers as plain text: 13800138000.0 and 1.3800138E10 give "13800138000".
     */
    private static String number(String text) {
        // Throws NumberFormatException for non-numeric text. "100.50" gives "100.5", and "1E+2"
        // gives "100".
        return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
    }

    // ---- .xlsx: a zip of XML parts -------------------------------------------------------------

    private static List<List<String>> readXlsx(File file) throws Exception {
        // The shared strings are read first because sheet cells of type s refer to them by index.
        try (ZipFile zip = new ZipFile(file)) {
            List<String> shared = new ArrayList<>();
            ZipEntry strings = zip.getEntry("xl/sharedStrings.xml");
            if (strings != null) {
                XmlPullParser p = parser(zip.getInputStream(strings));
                StringBuilder text = null;
                boolean inText = false, inPhonetic = false;
                // Each si element becomes one entry, in order, joining the text of all its t
                // elements. Text inside rPh phonetic blocks is left out.
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    String tag = p.getName();
                    if (e == XmlPullParser.START_TAG) {
                        if ("si".equals(tag)) text = new StringBuilder();
                        else if ("rPh".equals(tag)) inPhonetic = true;
                        else if ("t".equals(tag)) inText = !inPhonetic;
                    } else if (e == XmlPullParser.END_TAG) {
                        if ("si".equals(tag)) shared.add(text.toString());
                        else if ("rPh".equals(tag)) inPhonetic = false;
                        else if ("t".equals(tag)) inText = false;
                    } else if (e == XmlPullParser.TEXT && inText && text != null) {
                        text.append(p.getText());
                    }
                }
            }
            List<List<String>> rows = new ArrayList<>();
            // Rows are added in the order the sheet lists them, and rows the sheet leaves out are
            // not filled in.
            XmlPullParser p = parser(zip.getInputStream(zip.getEntry(firstSheet(zip))));
            List<String> row = null;
            String type = null;
            int column = 0;
            StringBuilder value = null;
            boolean inValue = false;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                String tag = p.getName();
                if (e == XmlPullParser.START_TAG) {
                    if ("row".equals(tag)) {
                        row = new ArrayList<>();
                        rows.add(row);
                    } else if ("c".equals(tag) && row != null) {
                        type = p.getAttributeValue(null, "t");
                        String ref = p.getAttributeValue(null, "r");
                        // A cell's column comes from its reference, such as C5; a cell without one
                        // goes after the last cell of the row.
                        column = ref == null ? row.size() : columnIndex(ref);
                        value = new StringBuilder();
                    } else if ("v".equals(tag) || "t".equals(tag)) {
                        inValue = true;
                    }
                } else if (e == XmlPullParser.END_TAG) {
                    if ("v".equals(tag) || "t".equals(tag)) {
                        inValue = false;
                    } else if ("c".equals(tag) && value != null) {
                        String v = value.toString();
                        // Type s looks its text up in the shared strings, and untyped or n cells
                        // are normalised as numbers. Other types, such as inline or formula
                        // strings, keep their text.
                        if ("s".equals(type)) v = shared.get(Integer.parseInt(v.trim()));
                        else if ((type == null || "n".equals(type)) && !v.trim().isEmpty()) v = number(v);
                        put(row, column, v);
                        value = null;
                    }
                } else if (e == XmlPullParser.TEXT && inValue && value != null) {
                    value.append(p.getText());
                }
            }
            return rows;
        }
    }

    /**
     * The part of the workbook's first sheet, e.g. "xl/worksheets/sheet1.xml".
     */
    private static String firstSheet(ZipFile zip) throws Exception {
        String id = null;
        XmlPullParser p = parser(zip.getInputStream(zip.getEntry("xl/workbook.xml")));
        // Stops at the first sheet element in workbook order. A null namespace in
        // getAttributeValue is not checked, so the r:id attribute is found by its local name.
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT && id == null; e = p.next()) {
            if (e == XmlPullParser.START_TAG && "sheet".equals(p.getName())) {
                id = p.getAttributeValue(null, "id");
            }
        }
        p = parser(zip.getInputStream(zip.getEntry("xl/_rels/workbook.xml.rels")));
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            // The Target is relative to xl/, so "worksheets/sheet1.xml" gives
            // "xl/worksheets/sheet1.xml". A Target starting with / is taken from the zip root
            // instead.
            if (e == XmlPullParser.START_TAG && "Relationship".equals(p.getName()) && p.getAttributeValue(null, "Id").equals(id)) {
                String target = p.getAttributeValue(null, "Target");
                return target.startsWith("/") ? target.substring(1) : "xl/" + target;
            }
        }
        throw new IOException("no sheet");
    }

    private static XmlPullParser parser(InputStream in) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        // With namespaces processed, getName returns local names, so prefixed tags still match the
        // checks in the readers.
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, "UTF-8");
        return p;
    }

    /**
     * "A1" gives 0, "AB7" gives 27.
     */
    private static int columnIndex(String ref) {
        int column = 0;
        for (char c : ref.toCharArray()) {
            if (c < 'A' || c > 'Z') break;
            // Reads the leading capitals as base 26 with A as 1, so AB gives 1 * 26 + 2 = 28. The
            // first digit ends the loop, and the result shifts to 0-based.
            column = column * 26 + (c - 'A' + 1);
        }
        return column - 1;
    }

    // ---- .xls: BIFF8 records in the Workbook stream of an OLE2 compound file ------------------

    private static List<List<String>> readXls(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading repeats until the
            // array is full or the stream ends.
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) read += n;
        }
        // Header fields are little-endian, and the first eight bytes must be the compound file
        // signature.
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getLong(0) != 0xE11AB1A1E011CFD0L) throw new IOException("not an OLE2 file");
        // Both sizes are stored as powers of two: 9 gives 512-byte sectors and 6 gives 64-byte
        // mini sectors.
        int sectorSize = 1 << b.getShort(0x1E), miniSize = 1 << b.getShort(0x20);
        int fatCount = b.getInt(0x2C), cutoff = b.getInt(0x38);
        // the FAT sectors: 109 listed in the header, the rest in the DIFAT chain
        List<Integer> fatSectors = new ArrayList<>();
        for (int i = 0; i < Math.min(fatCount, 109); i++) fatSectors.add(b.getInt(0x4C + 4 * i));
        // Each DIFAT sector holds sectorSize / 4 - 1 more FAT sector numbers and ends with the
        // next DIFAT sector's number. A negative number ends the chain.
        for (int s = b.getInt(0x44); fatSectors.size() < fatCount && s >= 0; s = b.getInt((s + 1) * sectorSize + sectorSize - 4)) {
            for (int i = 0; i < sectorSize / 4 - 1 && fatSectors.size() < fatCount; i++) fatSectors.add(b.getInt((s + 1) * sectorSize + 4 * i));
        }
        // The FAT maps each sector to the next one in its chain. With 512-byte sectors each FAT
        // sector holds 128 entries, so entry 130 is slot 2 of the second FAT sector.
        int[] fat = new int[fatCount * sectorSize / 4];
        for (int i = 0; i < fat.length; i++) fat[i] = b.getInt((fatSectors.get(i / (sectorSize / 4)) + 1) * sectorSize + 4 * (i % (sectorSize / 4)));
        // The directory and the mini FAT are each read up to 1 << 22 bytes, and each directory
        // entry is 128 bytes.
        byte[] dir = chain(data, b.getInt(0x30), fat, sectorSize, 0, 1 << 22);
        byte[] miniFatBytes = chain(data, b.getInt(0x3C), fat, sectorSize, 0, 1 << 22);
        int[] miniFat = new int[miniFatBytes.length / 4];
        ByteBuffer.wrap(miniFatBytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(miniFat);
        ByteBuffer d = ByteBuffer.wrap(dir).order(ByteOrder.LITTLE_ENDIAN);
        // The root entry at offset 0 gives the mini stream's first sector and size, and the mini
        // stream itself is stored in regular sectors.
        byte[] miniStream = chain(data, d.getInt(0x74), fat, sectorSize, 0, d.getInt(0x78));
        for (int off = 0; off + 128 <= dir.length; off += 128) {
            // The stored name length counts bytes including the two-byte terminator, which is
            // dropped.
            int nameLength = Math.max(0, d.getShort(off + 0x40) - 2);
            String name = new String(dir, off, nameLength, StandardCharsets.UTF_16LE);
            // Object type 2 marks a stream, and the workbook stream may be named Workbook or Book.
            if (d.get(off + 0x42) == 2 && ("Workbook".equals(name) || "Book".equals(name))) {
                int start = d.getInt(off + 0x74), size = d.getInt(off + 0x78);
                // Streams smaller than the header's cutoff live in the mini stream, which has no
                // header and so uses first = -1. Larger streams use regular sectors.
                return biffRows(size < cutoff ? chain(miniStream, start, miniFat, miniSize, -1, size)
                        : chain(data, start, fat, sectorSize, 0, size));
            }
        }
        throw new IOException("no Workbook stream");
    }

    /**
     * The bytes of a sector chain, cut to size. Sector s starts at (s + 1 + first) * sectorSize,
     * where first is 0 in the file (after its header) and -1 in the mini stream.
     */
    private static byte[] chain(byte[] data, int start, int[] fat, int sectorSize, int first, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Follows FAT links until one of these happens: a negative end marker, an out-of-range
        // number, enough bytes, or fat.length steps. The step limit means a looping chain still
        // ends.
        for (int s = start, steps = 0; s >= 0 && s < fat.length && out.size() < size && steps++ < fat.length; s = fat[s]) {
            int from = (s + 1 + first) * sectorSize;
            // The last piece is cut to the bytes still wanted and to the end of data.
            int n = Math.min(sectorSize, Math.min(size - out.size(), data.length - from));
            if (n <= 0) break;
            out.write(data, from, n);
        }
        return out.toByteArray();
    }

    private static List<List<String>> biffRows(byte[] stream) {
        ByteBuffer b = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN);
        List<String> shared = new ArrayList<>();
        int firstSheet = -1;
        // the workbook globals: the shared strings (SST and its CONTINUE records) and the sheets
        for (int pos = 0; pos + 4 <= stream.length; ) {
            int type = b.getShort(pos) & 0xFFFF, length = b.getShort(pos + 2) & 0xFFFF;
            if (type == 0x85 && firstSheet < 0) {
                // The first 0x85 record's first four bytes are the stream offset of that sheet's
                // records.
                firstSheet = b.getInt(pos + 4);
            } else if (type == 0xFC) {
                List<Integer> bounds = new ArrayList<>();
                int end = pos + 4 + length;
                // The 0xFC record and the 0x3C records after it are joined into one buffer. bounds
                // keeps where each 0x3C part began, because a string split there restarts with an
                // option byte.
                ByteBuffer sst = ByteBuffer.allocate(stream.length).order(ByteOrder.LITTLE_ENDIAN);
                sst.put(stream, pos + 4, length);
                while (end + 4 <= stream.length && (b.getShort(end) & 0xFFFF) == 0x3C) {
                    int n = b.getShort(end + 2) & 0xFFFF;
                    bounds.add(sst.position());
                    sst.put(stream, end + 4, n);
                    end += 4 + n;
                }
                // The text starts after two 4-byte counts. The loop is bounded by the second count
                // and by the filled length.
                int[] at = {8};
                int count = sst.getInt(4);
                for (int i = 0; i < count && at[0] < sst.position(); i++) shared.add(biffString(sst, at, bounds));
            } else if (type == 0x0A) {
                break;
            }
            pos += 4 + length;
        }
        List<List<String>> rows = new ArrayList<>();
        // Reads the first sheet's records up to its 0x0A record, starting from 0 when no 0x85
        // record was seen.
        for (int pos = Math.max(firstSheet, 0); pos + 4 <= stream.length; ) {
            int type = b.getShort(pos) & 0xFFFF, length = b.getShort(pos + 2) & 0xFFFF, r = pos + 4;
            if (type == 0x0A || r + length > stream.length) break;
            pos += 4 + length;
            // Each cell record starts with a 2-byte row, a 2-byte column and a 2-byte format
            // index, so the value begins at r + 6.
            if (length < 6) continue;
            int row = b.getShort(r) & 0xFFFF, column = b.getShort(r + 2) & 0xFFFF;
            if (type == 0xFD) {
                // 0xFD holds an index into the shared strings, 0x204 holds an inline string, and
                // 0x203 holds a double.
                cellAt(rows, row, column, shared.get(b.getInt(r + 6)));
            } else if (type == 0x204) {
                cellAt(rows, row, column, biffString(b, new int[]{r + 6}, new ArrayList<>()));
            } else if (type == 0x203) {
                cellAt(rows, row, column, number(Double.toString(b.getDouble(r + 6))));
            } else if (type == 0x06 && (b.getShort(r + 12) & 0xFFFF) != 0xFFFF) {
                cellAt(rows, row, column, number(Double.toString(b.getDouble(r + 6))));
            } else if (type == 0x27E) {
                cellAt(rows, row, column, rk(b.getInt(r + 6)));
            } else if (type == 0xBD) {
                // Holds 6-byte pairs (format, RK) plus a 2-byte last column. A length of 18
                // therefore gives (18 - 6) / 6 = 2 cells, at column and column + 1.
                for (int i = 0; i < (length - 6) / 6; i++) cellAt(rows, row, column + i, rk(b.getInt(r + 6 + 6 * i)));
            }
        }
        return rows;
    }

    private static void cellAt(List<List<String>> rows, int row, int column, String value) {
        while (rows.size() <= row) rows.add(new ArrayList<>());
        put(rows.get(row), column, value);
    }

    /**
     * An RK number: 30 bits of an integer or of the top of a double, maybe divided by 100.
     */
    private static String rk(int rk) {
        // If bit 1 is set, the top 30 bits are a signed integer; otherwise they are a double's
        // high word with the low two bits zeroed. Bit 0 divides by 100, so 0x192 gives 100 and
        // 0x193 gives 1.
        double value = (rk & 2) != 0 ? (rk >> 2) : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return number(Double.toString((rk & 1) != 0 ? value / 100 : value));
    }

    /**
     * A BIFF8 unicode string at at[0] (moved past it). Characters that run on into a CONTINUE
     * record (starting at one of bounds) restart with a fresh option byte.
     */
    private static String biffString(ByteBuffer b, int[] at, List<Integer> bounds) {
        int pos = at[0];
        int count = b.getShort(pos) & 0xFFFF;
        pos += 2;
        int flags = b.get(pos++);
        // Flag bit 3 adds a 2-byte count of 4-byte runs that follow the text, and bit 2 adds a
        // 4-byte length of extra data after them. Both are skipped when at[0] is set.
        int runs = (flags & 8) != 0 ? b.getShort(pos) & 0xFFFF : 0;
        if ((flags & 8) != 0) pos += 2;
        int extra = (flags & 4) != 0 ? b.getInt(pos) : 0;
        if ((flags & 4) != 0) pos += 4;
        boolean wide = (flags & 1) != 0;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A 0x3C part can begin between characters. Its first byte is a new option byte, so
            // the width may switch mid-string.
            if (bounds.contains(pos)) wide = (b.get(pos++) & 1) != 0;
            text.append(wide ? (char) b.getShort(pos) : (char) (b.get(pos) & 0xFF));
            pos += wide ? 2 : 1;
        }
        // For example, count 2, flags 0 and bytes 'a' 'b' give "ab" and move at[0] by 2 + 1 + 2 =
        // 5.
        at[0] = pos + 4 * runs + extra;
        return text.toString();
    }
}
