/*
 * Converts between a currency code string and java.util.Currency. Oo0O reads the next string from
 * an ow0 and looks it up with Currency.getInstance; Oo0o writes a Currency's code to a pw0.
 */
package app.core;

import java.io.IOException;
import java.util.Currency;

public class CurrencyAdapter extends ki2 {
   @Override
   public final Object Oo0O(final ow0 reader) {
      String text = reader.O0oOO();

      Currency currency;
      try {
         currency = Currency.getInstance(text);
      } catch (IllegalArgumentException e) {
         throw new ConfigException2(StringBuilders.of("Failed parsing '", text, "' as Currency; at path ").append(reader.Oo0Oo(true)).toString(), e);
      }

      return currency;
   }

   @Override
   public final void Oo0o(final pw0 writer, final Object value) throws IOException {
      String code = ((Currency)value).getCurrencyCode();
      writer.O0oOo(code);
   }
}
