/*
 * Mutable holder for an amount, a balance and a long timestamp, each filled through setters. Only
 * the amount and the timestamp have getters.
 */
package app.model.amount;

public class AmountRecord {
        private double amount;
        private double balance;
        private long timestampMillis;

        public double getAmount() {
                return amount;
        }

        public long getTimestampMillis() {
                return timestampMillis;
        }

        public void setBalance(double balance) {
                this.balance = balance;
        }

        public void setAmount(double amount) {
                this.amount = amount;
        }

        public void setTimestampMillis(long timestampMillis) {
                this.timestampMillis = timestampMillis;
        }
}
