package com.mitalin.freshcall;

/**
 * Which stage of an order a call belongs to: PrimaryAction while the shopper shops, CallState
 * while the order is delivered. Its text is the stage's name in FulfillmentType.
 */
public abstract class FulfillmentKind {
    private FulfillmentKind() {
    }

    public static final class PrimaryAction extends FulfillmentKind {
        public static final PrimaryAction INSTANCE = new PrimaryAction();

        private PrimaryAction() {
        }

        @Override
        public String toString() {
            return FulfillmentType.INSTANCE.getShopping();
        }
    }

    public static final class CallState extends FulfillmentKind {
        public static final CallState INSTANCE = new CallState();

        private CallState() {
        }

        @Override
        public String toString() {
            return FulfillmentType.INSTANCE.getDelivery();
        }
    }
}
