/*
 * Imports a tab- or comma-delimited text file into the app's SQLite database and then opens the
 * search screen. onCreate opens the database and starts ImportTask, whose background step calls
 * loadCsv to read the header, sample the first data rows, create csv_table with one column per
 * header and insert every data row. findIntegerColumns reads the rows and headers fields that
 * loadCsv fills, so it must run after loadCsv. The task then rebuilds header_manage_table from the
 * same results. onPostExecute closes the shared database and either shows an error or passes the
 * header list on.
 */
package com.dornevo.csvsearch;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import b.b.c.h;
import b.i.b.c_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImportCSVActivity extends h {
    /**
     * When null, ImportTask is started so that loadCsv reads the EXTRA_STREAM uri instead of a
     * file.
     */
    public String filePath;
    /**
     * Opened in onCreate and closed in onPostExecute after either outcome.
     */
    public SQLiteDatabase database;
    /**
     * Header names in file order; position i maps to column name columnPrefix + (i + 1), e.g. the
     * third header to a3.
     */
    public List<String> headers;
    /**
     * Upper bound on data rows sampled for type detection; loadCsv overwrites it with the number
     * actually sampled, and findIntegerColumns compares counts against that.
     */
    public int sampleSize = 20;
    public String tableName = "csv_table";
    public String headerTableName = "header_manage_table";
    public String columnPrefix = "a";

    /**
     * Sampled data rows; each cell is a one-entry map keyed by its column index, which
     * findIntegerColumns looks up by position.
     */
    public List<List> rows;
    public final static int DEFAULT_FLAG = 0x0;

    // Returns the column names whose sampled values are all numeric.
    public List<String> findIntegerColumns() {

        // Counts, per column index, the sampled cells that parse as a long or a double, decimals
        // included. A column qualifies only if its count equals sampleSize. Example: with 3
        // samples "12", "3.5", "7" the count is 3 and the column is kept; with "n/a" in place of
        // "3.5" it is 2 and the column stays TEXT.
        HashMap<Integer, Integer> colIntegerMap = new HashMap<Integer, Integer>();
        boolean isInteger;
        boolean isDouble;
        for (List<HashMap> line : rows) {
            for (int i = 0; i < line.size(); i++) {
                HashMap pair = line.get(i);
                String item = (String) pair.get(i);
                try {
                    Long.parseLong(item);
                    isInteger = true;
                } catch (NumberFormatException e) {
                    isInteger = false;
                }
                if (!isInteger) {
                    try {
                        Double.parseDouble(item);
                        isDouble = true;
                    } catch (NumberFormatException e) {
                        isDouble = false;
                    }
                    if (!isDouble) {
                        continue;
                    }
                }
                // A missing entry starts at zero, so the first numeric cell of a column stores 1.
                Integer counter = 0;
                if (!colIntegerMap.isEmpty()) {
                    counter = colIntegerMap.get(i);
                    if (counter == null) {
                        counter = 0;
                    }
                }
                colIntegerMap.put(i, ++counter);
            }
        }
        List<String> colIntegers = new ArrayList<>();
        Integer count;
        // Only indexes below the header count are reported, so extra trailing cells are counted
        // but ignored. With no sampled rows no count exists and every column stays TEXT.
        for (int i = 0; i < headers.size(); i++) {
            count = colIntegerMap.get(i);
            if (count != null) {
                System.out.println(i + ":");
                System.out.println(count);
                if (sampleSize == count) {
                    colIntegers.add(columnPrefix + (i + 1));
                }
            }
        }
        return colIntegers;
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity without calling super, so the back press itself does not finish this
        // activity.
        startActivity(new Intent(getApplication(), MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_csv);
        SQLiteDatabase myDatabase = getApplicationContext().openOrCreateDatabase(
                "CSVSearchDB.db",
                MODE_PRIVATE,
                null
        );
        // Kept in the field so loadCsv and ImportTask share this one handle.
        database = myDatabase;
        Intent intent=getIntent();
        filePath = intent.getStringExtra("selectedCsvFilePath");
        ImportTask importTask= new ImportTask();
        // The task argument picks the source: 1 reads filePath from storage, and any other value,
        // here 9, reads the EXTRA_STREAM uri.
        if(filePath !=null){
            importTask.execute(1);
        }else{
            importTask.execute(9);
        }
    }

    public class ImportTask extends AsyncTask<Integer,Integer,Integer> {
        @Override
        public void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(Integer... values) {
            boolean sdCardFlag= (values[0]==1);
            // A failed read or load stops here, and onPostExecute reports it.
            if (!loadCsv(sdCardFlag)) {
                return 0;
            }
            // Recomputed from the same sampled rows and the sampleSize that loadCsv set, so the
            // types match those used for csv_table.
            List<String> intCols= findIntegerColumns();
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("CREATE TABLE ").append(headerTableName).append("(csv_table_column_name TEXT, header_name TEXT, column_type TEXT);");
            String sql = sqlBuilder.toString();
            // Dropped and recreated on every import so it describes only the current file's
            // columns.
            database.execSQL(new StringBuilder().append("drop table IF EXISTS ").append(headerTableName).toString());
            database.execSQL(sql);
            sqlBuilder = new StringBuilder();
            sqlBuilder.append("INSERT INTO ").append(headerTableName).append(
                    " (csv_table_column_name, header_name, column_type) values");
            sql = sqlBuilder.toString();
            String colType, columnName, headerName;
            for (int colIndex = 0; colIndex < headers.size(); colIndex++) {
                // The stored column name is the prefix, the index and a trailing comma, e.g. "a2,"
                // for the second header; the type check uses the name without the comma.
                columnName = columnPrefix+(colIndex+1);
                columnName += ",";
                headerName = headers.get(colIndex);
                if( intCols.contains(columnPrefix+(colIndex+1)) ){
                    colType = "INTEGER";
                }else {
                    colType = "TEXT";
                }
                // Values are bound through placeholders, one insert per header.
                database.execSQL(sql + " (?, ?, ?);", new Object[]{columnName, headerName, colType});
            }
            return 1;
        }
        @Override
        public void onProgressUpdate(Integer... values){
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Integer res) {
            super.onPostExecute(res);
            database.close();
            if (res != 1) {
                Toast.makeText(getApplicationContext(), "Import error!", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getApplication(), SearchedListActivity.class);
            // The cast holds because loadCsv assigns headers an ArrayList.
            intent.putStringArrayListExtra("header_list",(ArrayList<String>) headers);
            startActivity(intent);
        }
    }

    // Returns false when the file could not be read or loaded into csv_table.
    public boolean loadCsv(boolean sdCardFilePathFlag) {
        BufferedReader loader=null;
        BufferedReader dataReader=null;
        String line = "";
        InputStream is=null;
        // Stays tab unless the header line has no tab; an empty file leaves headers empty and uses
        // a comma.
        String delimiter = "\t";
        Uri uri= getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        try {
            if(uri!=null){
                is = getApplicationContext().getContentResolver().openInputStream(uri);
            }
            File file=null;
            String charset=null;
            // The charset comes from c_2.y on the file, then c_2.x, falling back to UTF-8 when
            // both return null; with no filePath, file stays null and only c_2.x is asked.
            if(filePath!=null){
                file= new File(filePath);
                charset= c_2.y(file);
            }
            if(charset==null){
                charset= c_2.x(file);
                if(charset==null){
                    charset="UTF-8";
                }
            }
            if(sdCardFilePathFlag){
                dataReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            }else{
                dataReader = new BufferedReader(new InputStreamReader(is,charset));
            }
            this.headers = new ArrayList<>();
            if ((line = dataReader.readLine()) != null) {
                if( !line.contains( "\t" ) ){
                    delimiter=",";
                }
                String headers_tmp[] = c_2.v(line, delimiter);
                for (int i = 0; i < headers_tmp.length; i++) {
                    String str = c_2.y0(headers_tmp[i]);
                    headers.add(str);
                }
            } else {
                delimiter=",";
            }
            this.rows = new ArrayList<>();
            // A second reader over the same file or shared stream, so sampling does not move
            // dataReader past the header.
            loader=new BufferedReader(new InputStreamReader(sdCardFilePathFlag ? new FileInputStream(file)
                    : getApplicationContext().getContentResolver().openInputStream(uri), charset));
            int rowNumber = 0;
            while ((line = loader.readLine()) != null && rowNumber <= this.sampleSize) {
                rowNumber++;
                if (rowNumber == 1) {
                    continue;
                }
                List<HashMap> row = new ArrayList<HashMap>();
                String[] line_values = c_2.v(line, delimiter);
                int colIndex = 0;
                String column_value;
                for (int i = 0; i < line_values.length; i++) {
                    column_value = line_values[i];
                    column_value = c_2.y0(column_value);
                    HashMap<Integer, String> pairTemp = new HashMap<Integer, String>();
                    pairTemp.put(colIndex, column_value);
                    colIndex += 1;
                    row.add(pairTemp);
                }
                this.rows.add(row);
            }
            // An empty file leaves rowNumber at 0, so sampleSize becomes -1.
            this.sampleSize=rowNumber-1;

            List<String> intCols = findIntegerColumns();
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("CREATE TABLE ").append(tableName).append("(");
            String colType, columnName;
            String columnNamesStr="";
            for (int colIndex = 0; colIndex < headers.size(); colIndex++) {
                columnName =  columnPrefix+(colIndex+1);
                if( intCols.contains(columnName) ){
                    colType = "INTEGER";
                }else {
                    colType = "TEXT";
                }
                // Builds entries like "a1 TEXT ,a2 INTEGER ,", which still end in a comma when
                // c_2.d0 is applied.
                columnNamesStr = columnNamesStr + columnName +" "+ colType+" ,";
            }
            columnNamesStr=c_2.d0(columnNamesStr);
            columnNamesStr+=")";
            columnNamesStr+=";";
            String createTableSql = sqlBuilder.toString();
            createTableSql+=columnNamesStr;
            String dropCvsTableSql="drop table IF EXISTS "+tableName;
            // Dropping first makes each import replace earlier data. The drop and create run
            // before the transaction, so the new empty table remains even if the inserts roll
            // back.
            database.execSQL(dropCvsTableSql);
            database.execSQL(createTableSql);
            String insertValues="";
            for (int colIndex = 0; colIndex < headers.size(); colIndex++) {
                columnName =  columnPrefix+(colIndex+1);
                // The column list "a1,a2,...," is shared by every batch insert.
                insertValues = insertValues + columnName+",";
            }

            database.beginTransaction();
            int counterTotal = 1;
            StringBuilder insert_sqb = new StringBuilder("");
            String csv_line = null;
            // dataReader is already past the header, so every data row is inserted, including the
            // sampled ones.
            while ((csv_line = dataReader.readLine()) != null) {
                String[] line_values = c_2.v(csv_line, delimiter);
                int column_total_in_file = line_values.length;
                int column_total_excepted = headers.size();
                // Lines with fewer fields than headers are skipped without advancing counterTotal;
                // fields past the header count are ignored.
                if( column_total_excepted > column_total_in_file){
                    continue;
                }
                List<HashMap> row_value = new ArrayList<HashMap>();
                StringBuilder csv_values =  new StringBuilder("");
                String column_value;
                for (int i = 0; i < column_total_excepted; i++) {
                    column_value = line_values[i];
                    column_value = c_2.y0(column_value);
                    HashMap<Integer, String> pairTemp = new HashMap<Integer, String>();
                    pairTemp.put(i, column_value);
                    row_value.add(pairTemp);

                    // Each value goes through c_2.y0 and c_2.z and is written quoted into the
                    // statement text rather than bound.
                    csv_values.append("'"+c_2.z(column_value)+"',");
                }
                insert_sqb.append("("+c_2.d0(csv_values.toString())+"),");
                // Rows are inserted in batches of 150
                if(counterTotal % 150 == 0){
                    String insert_sql = "INSERT INTO "+tableName+" ("+c_2.d0(insertValues)+") values"+ c_2.d0(insert_sqb.toString())+";";
                    database.execSQL(insert_sql);
                    insert_sqb = new StringBuilder( "" );
                }
                counterTotal++;
            }
            // Sends the partial last batch; nothing is left when the accepted count is a multiple
            // of 150 or zero.
            if(insert_sqb.length() > 0){
                String insert_sql = "INSERT INTO "+tableName+" ("+c_2.d0(insertValues)+") values"+ c_2.d0(insert_sqb.toString())+";";
                database.execSQL(insert_sql);
            }
            // Reached only when every batch succeeded; without this mark, endTransaction in
            // finally rolls all inserted rows back.
            database.setTransactionSuccessful();
            return true;
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the transaction on both paths, so the inserts are committed only if
            // setTransactionSuccessful ran.
            if(database.inTransaction()){
                database.endTransaction();
            }
            try {
                if(loader!=null){
                    loader.close();
                }
                if(dataReader!=null){
                    dataReader.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                Context context = getApplicationContext();
                Toast.makeText(context, "File System error!", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }
}
