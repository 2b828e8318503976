/*
 * Shows one product, passed in the fragment arguments under the key "data", and lets the user pick
 * size, color and quantity before buying. onViewCreated fills the views and three spinners. The
 * product's comma-separated sizes and colors become the options, and quantities run from 1 to 10.
 * The spinner listeners keep the current choices in selectedSize, selectedColor, selectedQuantity
 * and price, and recompute the total whenever the quantity changes. The buy button's listener
 * receives this fragment, which holds those fields, and the context captured in onAttach serves
 * inflation, the adapters and image loading until onDetach clears it.
 */
package app.course.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ajju.education.R;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.utils.SeeMoreTextView;
import com.bumptech.glide.Glide;
import logging.Logger;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ProductInfoFragment extends BaseFragment {

    public ProductDataItem product;
    public static final int NO_ID = 0;
    public TextView productName,productTotal,productPrice, quantityChange, shippingPrice;
    public ImageView productImage;
    public Spinner sizeSpinner, colorSpinner,quantitySpinner;
    public List<String> sizes, colors,quantities;
    /**
     * Total for the current quantity, as a string. It starts as the product's price and is
     * replaced by unit price times quantity on each quantity pick.
     */
    public String price;
    /**
     * Matches the first quantity option until the spinner reports a selection.
     */
    public String selectedQuantity = "1";
    public Button buyButton;
    public SeeMoreTextView productDesc;
    public ArrayAdapter sizeAdapter, colorAdapter,quantityAdapter;
    /**
     * Null until the matching spinner reports a selection.
     */
    public String selectedSize, selectedColor;
    /**
     * Set in onAttach and cleared in onDetach, so it is usable only while the fragment is
     * attached.
     */
    public Context context;
    public StringTokenizer tokenizer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the attached context instead of the supplied inflater; because
        // attachToRoot is false, the container only supplies layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.fragment_product_info, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Requires arguments that carry the product under "data"; every later step reads from this
        // object.
        product = (ProductDataItem) bundle.get("data");
        productImage = view.findViewById(R.id.productImage);
        productName = view.findViewById(R.id.productName);
        productDesc = view.findViewById(R.id.productDesc);
        colorSpinner = view.findViewById(R.id.productColor);
        sizeSpinner = view.findViewById(R.id.productSize);
        productTotal = view.findViewById(R.id.productTotal);
        quantitySpinner = view.findViewById(R.id.productQuantity);
        quantityChange = view.findViewById(R.id.quantityChange);//for change to update on selecting spinner
        productPrice = view.findViewById(R.id.productPrice);
        buyButton = view.findViewById(R.id.buyBtn);
        shippingPrice = view.findViewById(R.id.shippingPrice);

        sizes = new ArrayList<>();
        colors = new ArrayList<>();
        quantities = new ArrayList<>();

        // The quantity choices are the strings "1" to "10".
        for (int i = 1; i <= 10; i++) {
            quantities.add(String.valueOf(i));
        }


        // StringTokenizer skips empty tokens, so "S, M,,L" becomes the options S, M and L after
        // trimming.
        tokenizer = new StringTokenizer(product.getSizes(), ",");
        while (tokenizer.hasMoreTokens()) {
            sizes.add(tokenizer.nextToken().trim());
        }
        tokenizer = new StringTokenizer(product.getColors(), ",");
        while (tokenizer.hasMoreTokens()) {
            colors.add(tokenizer.nextToken().trim());
        }

        colorAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, colors);
        sizeAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, sizes);
        quantityAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, quantities);

        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        sizeSpinner.setAdapter(sizeAdapter);
        colorSpinner.setAdapter(colorAdapter);
        quantitySpinner.setAdapter(quantityAdapter);
        Glide.with(context).load(product.getImage()).into(productImage);
        productName.setText(product.getTitle());
        AppUtils.setDescription(product.getDescription(), productDesc);

        // Three prices are shown: the price without shipping, the shipping price and, as the
        // starting total, getPrice for a quantity of one.
        price = product.getPrice();
        productPrice.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs),
                product.getPriceWithoutShipping()));
        shippingPrice.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs),
                product.getShippingPrice()));
        productTotal.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), price));

        quantitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.log("onItemSelected: %s", adapterView.getSelectedItem());
                // A Spinner reports its initial selection once it is laid out, so the total is
                // recomputed for quantity 1 before any user action.
                selectedQuantity = String.valueOf(adapterView.getSelectedItem());
                quantityChange.setText(String.valueOf(adapterView.getSelectedItem()));
                // The product price must parse as a whole number. For a price of "250" and a
                // quantity of 3, the total becomes "750"; a price with decimals makes
                // Integer.parseInt throw.
                int unitPrice = Integer.parseInt(ProductInfoFragment.this.product.getPrice());
                int iQty = Integer.parseInt(String.valueOf(adapterView.getSelectedItem()));
                price = String.valueOf(unitPrice * iQty);
                productTotal.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), price));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the chosen value is stored; neither size nor color affects the price.
                selectedSize = String.valueOf(adapterView.getSelectedItem());


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedColor = String.valueOf(adapterView.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The click listener holds this fragment, whose public fields carry the current selections
        // and total.
        buyButton.setOnClickListener(new ProductBuyClickListener(this));
    }
}
