/*
 * Immutable HTML parser options holding two flags, both set true by the no-argument constructor.
 * equals compares only these two flags. toString and hashCode add the remaining options as fixed
 * values, so two instances with equal flags also produce equal hashes and text.
 */
package app.html;

public final class KsoupHtmlOptions {
   /**
    * Shared default instance; its flags always match a freshly constructed object.
    */
   public static final KsoupHtmlOptions DEFAULT = new KsoupHtmlOptions();
   public final boolean lowerCaseAttributeNames;
   public final boolean lowerCaseTags;

   public KsoupHtmlOptions() {
      this.lowerCaseTags = true;
      this.lowerCaseAttributeNames = true;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof KsoupHtmlOptions)) {
         return false;
      } else {
         KsoupHtmlOptions options = (KsoupHtmlOptions)other;
         // Only these two flags decide equality.
         if (this.lowerCaseTags != options.lowerCaseTags) {
            return false;
         } else if (this.lowerCaseAttributeNames != options.lowerCaseAttributeNames) {
            return false;
         } else {
            return true;
         }
      }
   }

   // the constants stand for the fixed options
   @Override
   public int hashCode() {
      // Boolean.hashCode values are used here: 1231 for true, 1237 for false. With both flags
      // true, int arithmetic wraps: 1228149*31+1231 = 38073850, *31+1237 = 1180290587, *31 wraps
      // to -2065697467, +1237 = -2065696230, and *31+1237 finally wraps to 387927547.
      return (((1226918 + (this.lowerCaseTags ? 1231 : 1237)) * 31 + (this.lowerCaseAttributeNames ? 1231 : 1237)) * 31 + 1237) * 31 + 1237;
   }

   @Override
   public String toString() {
      StringBuilder text = new StringBuilder("KsoupHtmlOptions(");
      text.append("xmlMode=false, decodeEntities=true, ");
      text.append("lowerCaseTags=" + this.lowerCaseTags + ", ");
      text.append("lowerCaseAttributeNames=" + this.lowerCaseAttributeNames + ", ");
      text.append("recognizeCDATA=false, ");
      text.append("recognizeSelfClosing=false");
      text.append(")");
      return text.toString();
   }
}
